// Stand-in for protobuf's ExtensionSchemas: only the lite runtime is present.
package unnamed;

public final class ExtensionSchemas {
    public static final ExtensionSchema liteSchema = new ExtensionSchema() {
    };
    public static final ExtensionSchema fullSchema = null;
}
