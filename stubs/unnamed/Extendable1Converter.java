// Stand-in for protobuf's ExtensionSchemas (renamed): only the lite runtime is present.
package unnamed;

public final class Extendable1Converter {
    public static final ExtensionSchema liteSchema = new ExtensionSchema() {
    };
    public static final ExtensionSchema fullSchema = null;
}
