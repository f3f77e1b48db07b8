// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (renamed).
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonEncoder implements EncoderContext {
    public final JsonWriter writer;
    final Map objectEncoders;
    final Map valueEncoders;
    final ValueEncoder fallback;
    final boolean ignoreNullValues;

    public JsonEncoder(Writer out, Map objectEncoders, Map valueEncoders, ValueEncoder fallback, boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoder encode(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof Enum) {
            writer.value(((Enum) value).name());
        } else if (value instanceof byte[]) {
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry e : ((Map<?, ?>) value).entrySet()) {
                // Map keys of any type are written through String.valueOf here, while
                // firebase-encoders-json accepts only String keys in a map and throws an
                // EncodingException for any other key.
                writer.name(String.valueOf(e.getKey()));
                encode(e.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable) value) {
                encode(item);
            }
            writer.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            writer.beginObject();
            ((ValueEncoder) objectEncoders.get(value.getClass())).encode(value, this);
            writer.endObject();
        } else {
            ValueEncoder encoder = (ValueEncoder) valueEncoders.get(value.getClass());
            (encoder != null ? encoder : fallback).encode(value, writer);
        }
        return this;
    }

    @Override
    public JsonEncoder add(FieldDescriptor field, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        writer.name(field.name);
        return encode(value);
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
