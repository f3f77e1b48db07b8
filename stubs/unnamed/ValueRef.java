// Stand-in for Kotlin's Ref.ObjectRef (kotlin.jvm.internal.Ref; renamed).
package unnamed;

/** A mutable object cell shared with lambdas. */
public final class ValueRef {
    public Object element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
