// Stand-in for protobuf's ListFieldSchemas (renamed): markers for the lite and full runtimes.
package unnamed;

public final class ListAccessors {
    public static final Object lite = new Object();
    public static final Object full = new Object();
}
