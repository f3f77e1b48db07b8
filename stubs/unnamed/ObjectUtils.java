// Stand-in for Kotlin's Intrinsics.areEqual (kotlin.jvm.internal; renamed).
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality. */
public class ObjectUtils {
    protected ObjectUtils() {
    }

    /** true when both are null or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
