package unnamed;

import java.util.Map;

public abstract class SerializerRegistry {
    /**
     * Maps each message type key to its serializer. Built once when the class loads.
     */
    public static final Map serializersByType = CapacityCalculator.of(new LabeledEntry[]{
            new LabeledEntry(TypeKeys.of(MessageA.class), new c2(MessageA.first, MessageA.second, MessageA.third)),
            new LabeledEntry(TypeKeys.of(MessageB.class), new c2(MessageB.first, MessageB.second, MessageB.third)),
            new LabeledEntry(TypeKeys.of(MessageC.class), new c2(MessageC.first, MessageC.second, MessageC.third))
    });
}
