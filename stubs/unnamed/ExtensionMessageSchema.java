// Stand-in for protobuf's MessageSetSchema (renamed): holds its parts.
package unnamed;

/**
 * Holds its parts only; protobuf's MessageSetSchema also merges, reads and writes message sets.
 */
public final class ExtensionMessageSchema implements Schema {
    public final UnknownFieldSchema unknownFields;
    public final ExtensionSchema extensions;
    public final MessageInfo defaultInstance;

    public ExtensionMessageSchema(UnknownFieldSchema unknownFields, ExtensionSchema extensions, MessageInfo defaultInstance) {
        this.unknownFields = unknownFields;
        this.extensions = extensions;
        this.defaultInstance = defaultInstance;
    }
}
