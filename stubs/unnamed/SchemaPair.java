// Stand-in for protobuf's MapEntryLite metadata (renamed): key type, value type and default value.
package unnamed;

public final class SchemaPair {
    public final ScalarType keyType;
    public final ScalarType valueType;
    /**
     * Protobuf's metadata also keeps a default key; only the value's default is held here.
     */
    public final Object defaultValue;

    public SchemaPair(ScalarType keyType, ScalarType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
