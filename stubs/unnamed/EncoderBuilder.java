// Stand-in for firebase-encoders' FieldDescriptor property building (renamed): property maps keyed by annotation type.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncoderBuilder {
    /** A property map holding one annotation under its annotation type. */
    public static HashMap field(Class<?> annotationType, Object annotation) {
        HashMap properties = new HashMap();
        properties.put(annotationType, annotation);
        return properties;
    }

    /** A tag with the given number that keeps the int encoding of the ProtoFieldTag in previous. */
    public static ProtoFieldTag field(HashMap previous, int tag) {
        Object last = previous.get(ProtoFieldTag.class);
        return new ProtoTagImpl(tag, last instanceof ProtoFieldTag ? ((ProtoFieldTag) last).intEncoding() : IntEncodingType.DEFAULT);
    }

    /** A read-only copy of the properties. */
    public static Map register(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
