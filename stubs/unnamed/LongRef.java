// Stand-in for Kotlin's Ref.LongRef (kotlin.jvm.internal.Ref; renamed).
package unnamed;

/** A mutable long cell shared with lambdas. */
public final class LongRef {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
