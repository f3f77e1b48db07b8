/*
 * Builds a map once, at class load, from the type keys of MessageA, MessageB and MessageC to
 * serializers made from each class's first, second and third values.
 */
package unnamed;

import java.util.Map;

public abstract class SerializerRegistry {
    public static final Map serializersByType = MapBuilders.of(new LabeledEntry[]{
            new LabeledEntry(TypeKeys.of(MessageA.class), new MessageSerializer(MessageA.first, MessageA.second, MessageA.third)),
            new LabeledEntry(TypeKeys.of(MessageB.class), new MessageSerializer(MessageB.first, MessageB.second, MessageB.third)),
            new LabeledEntry(TypeKeys.of(MessageC.class), new MessageSerializer(MessageC.first, MessageC.second, MessageC.third))
    });
}
