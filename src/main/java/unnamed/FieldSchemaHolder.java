/*
 * Holds one shared SchemaPair of STRING and INT64 with default 0L.
 */
package unnamed;

public abstract class FieldSchemaHolder {
  public static final SchemaPair DEFAULT_ENTRY_SCHEMA =
      new SchemaPair(ScalarType.STRING, ScalarType.INT64, Long.valueOf(0));
}
