// Stand-in for protobuf's SchemaUtil (renamed): only the lite runtime is present.
package unnamed;

public final class SchemaSupport {
    public static final Class generatedMessageClass = null;
    /**
     * An empty subclass here; protobuf's lite schema is an UnknownFieldSetLiteSchema.
     */
    public static final UnknownFieldSchema liteUnknownFieldSchema = new UnknownFieldSchema() {
    };
    public static final UnknownFieldSchema unknownFieldSchema = null;
}
