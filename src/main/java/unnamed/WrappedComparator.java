package unnamed;

import java.util.Comparator;

/**
 * A comparator followed by a tie-breaking key: ties of {@code base} are ordered by the key that
 * {@code mode} selects. Mode 1: the item's start, items without a start first.
 */
public final class WrappedComparator implements Comparator {
    private final Comparator base;
    private final int mode;

    public WrappedComparator(Comparator base, int mode) {
        this.base = base;
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        int first = base.compare(a, b);
        if (first != 0) {
            return first;
        }
        switch (mode) {
            case 1:
                return ItemComparator.compareKeys(((AgendaItem) a).start, ((AgendaItem) b).start);
            default:
                throw new IllegalArgumentException("Unknown comparator mode " + mode);
        }
    }
}
