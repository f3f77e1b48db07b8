// Stand-in for Kotlin's Ref.BooleanRef (kotlin.jvm.internal.Ref; renamed).
package unnamed;

/** A mutable boolean cell shared with lambdas. */
public final class BooleanRef {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
