// Stand-in for Kotlin's range helpers (kotlin.ranges.RangesKt; renamed).
package unnamed;

import kotlin.ranges.RangesKt;

/** coerceIn and `until`; kotlin-stdlib does the work. */
public class MathUtils {
    protected MathUtils() {
    }

    /** v limited to [min, max]; IllegalArgumentException when max &lt; min (kotlin coerceIn). */
    public static int clamp(int v, int min, int max) {
        return RangesKt.coerceIn(v, min, max);
    }

    /** v limited to [min, max]; IllegalArgumentException when max &lt; min (kotlin coerceIn). */
    public static float clampFloat(float v, float min, float max) {
        return RangesKt.coerceIn(v, min, max);
    }

    /** kotlin `from until to`: from..to-1, empty when to &lt;= from. */
    public static IndexRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IndexRange.EMPTY;
        }
        return new IndexRange(from, to - 1, 1);
    }
}
