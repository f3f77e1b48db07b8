// Stand-in for protobuf's ManifestSchemaFactory (renamed): message info comes from the registered default instance.
package unnamed;

public final class MessageInfoFactory {
    public final Object lookup;

    /** kind is not read. */
    public MessageInfoFactory(int kind) {
        this.lookup = (MessageInfoLookup) type -> (FieldInfo) GeneratedMessage.defaults.get(type).dynamicMethod(3);
    }
}
