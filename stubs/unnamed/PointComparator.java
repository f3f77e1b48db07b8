// Stand-in for a Kotlin compareBy comparator of Health Connect's records (kotlin.comparisons, renamed).
package unnamed;

import java.util.Comparator;

public final class PointComparator implements Comparator<Object> {
    public final int kind;

    public PointComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return ((RoutePoint) a).time.compareTo(((RoutePoint) b).time);
            default:
                throw new IllegalStateException("Unknown comparator kind " + kind);
        }
    }
}
