// Stand-in for protobuf's MessageSchema (renamed): holds the message info and the runtime's strategies.
package unnamed;

public final class MessageSchema implements Schema {
    public final FieldInfo info;
    /** Instance factory, list accessor, unknown-field schema, extension schema (or null), map accessor. */
    public final Object[] parts;

    MessageSchema(FieldInfo info, Object[] parts) {
        this.info = info;
        this.parts = parts;
    }

    public static Schema create(FieldInfo info, Object instanceFactory, Object listAccessor,
            UnknownFieldSchema unknownFields, ExtensionSchema extensions, Object mapAccessor) {
        return new MessageSchema(info, new Object[]{instanceFactory, listAccessor, unknownFields, extensions, mapAccessor});
    }
}
