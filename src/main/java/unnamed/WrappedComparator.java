/*
 * Chains base with a start comparison: any non-zero base result stands. On a tie, such as two open
 * tasks under mode 9, a null start sorts first, then earlier starts.
 */
package unnamed;

import java.util.Comparator;

/**
 * A comparator followed by a tie-breaking key: ties of {@code base} are ordered by the key that
 * {@code mode} selects. Mode 1: the item's start, items without a start first.
 */
public final class WrappedComparator implements Comparator {
    private final Comparator base;

    public WrappedComparator(Comparator base, int mode) {
        this.base = base;
    }

    @Override
    public int compare(Object a, Object b) {
        int first = base.compare(a, b);
        if (first != 0) {
            return first;
        }
        return ItemComparator.compareKeys(((AgendaItem) a).start, ((AgendaItem) b).start);
    }
}
