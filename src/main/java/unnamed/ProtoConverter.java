/*
 * Turns a HealthRequest into a RequestMessage protobuf. The record type's registered name goes
 * into a nested name message, and the range goes through RangeConverter. Each source becomes a
 * SourceMessage holding only its id. The flag, the count and an optional token are copied across,
 * and the builder is built once at the end.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public abstract class ProtoConverter {
    public static final RequestMessage toProto(HealthRequest healthRequest) {
        // The getClass() call acts as a null check, so a null request throws NullPointerException
        // before anything is built.
        healthRequest.getClass();
        MessageBuilder builder = RequestMessage.newBuilder();
        KClass recordType = healthRequest.type;
        recordType.getClass();
        MessageBuilder newBuilder = NameMessage.newBuilder();
        // Record types missing from TypeNames.BY_TYPE skip every step below and end in the
        // UnsupportedOperationException at the bottom.
        String typeName = (String) TypeNames.BY_TYPE.get(recordType);
        if (typeName != null) {
            // Each setter writes straight into builder.instance, so copyOnWrite() is called before
            // every write to the builder.
            newBuilder.copyOnWrite();
            NameMessage.setName((NameMessage) newBuilder.instance, typeName);
            NameMessage nameMessage = (NameMessage) newBuilder.build();
            builder.copyOnWrite();
            RequestMessage.setDataType((RequestMessage) builder.instance, nameMessage);
            RangeMessage range = RangeConverter.toProto(healthRequest.range);
            builder.copyOnWrite();
            RequestMessage.setRange((RequestMessage) builder.instance, range);
            Iterable<SourceRef> iterable = healthRequest.sources;
            // The list is presized from the iterable and gets one SourceMessage per source, in
            // iteration order. An empty source list gives an empty list, not a skipped field.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOf(iterable));
            for (SourceRef source : iterable) {
                MessageBuilder sourceBuilder = SourceMessage.newBuilder();
                String id = source.id;
                sourceBuilder.copyOnWrite();
                SourceMessage.setId((SourceMessage) sourceBuilder.instance, id);
                arrayList.add((SourceMessage) sourceBuilder.build());
            }
            builder.copyOnWrite();
            RequestMessage.setSources((RequestMessage) builder.instance, arrayList);
            boolean flag = healthRequest.flag;
            builder.copyOnWrite();
            RequestMessage.setFlag((RequestMessage) builder.instance, flag);
            int count = healthRequest.count;
            builder.copyOnWrite();
            RequestMessage.setCount((RequestMessage) builder.instance, count);
            String token = healthRequest.token;
            // A null token leaves the field unset instead of passing null to the setter.
            if (token != null) {
                builder.copyOnWrite();
                RequestMessage.setToken((RequestMessage) builder.instance, token);
            }
            return (RequestMessage) builder.build();
        }
        throw new UnsupportedOperationException("Not supported yet: " + recordType);
    }
}
