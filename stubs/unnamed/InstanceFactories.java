// Stand-in for protobuf's NewInstanceSchemas (renamed): markers for the lite and full runtimes.
package unnamed;

public final class InstanceFactories {
    public static final Object lite = new Object();
    public static final Object full = new Object();
}
