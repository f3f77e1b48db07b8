// Stand-in for Kotlin's Ref.IntRef (kotlin.jvm.internal.Ref; renamed).
package unnamed;

/** A mutable int cell shared with lambdas. */
public final class IntRef {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
