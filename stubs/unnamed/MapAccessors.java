// Stand-in for protobuf's MapFieldSchemas (renamed): markers for the lite and full runtimes.
package unnamed;

public final class MapAccessors {
    public static final Object lite = new Object();
    public static final Object full = new Object();
}
