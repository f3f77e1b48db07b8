/*
 * Orders AgendaItem lists for the widgets. The mode fixed at construction picks the key inside
 * compare. compareKeys supplies the null-first natural order that every nullable key uses, and
 * WrappedComparator also uses it for its tie-break.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orderings of agenda items, one per mode (Kotlin compareBy selectors merged into one class).
 * Modes 2 to 6 (day widget): by start, items without a start first, then end, then title.
 * Modes 9 to 11 (week and shopping widgets): 9 open items before done ones; 10 all-day items
 * before timed ones; 11 by start, items without a start first. Ties compare equal, so a stable
 * sort keeps the snapshot order.
 */
public final class ItemComparator implements Comparator {
    /**
     * Any mode other than 2 to 6, 9 and 10 falls to the default start ordering, so mode 11 and
     * unknown modes sort alike.
     */
    private final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be AgendaItem; the raw Comparator checks no types, so other elements
        // throw ClassCastException.
        AgendaItem x = (AgendaItem) a;
        AgendaItem y = (AgendaItem) b;
        switch (mode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                // Day widget: timed rows (2), another day's open tasks (3), done tasks (4) and a
                // block's side column (5 and 6, which must agree): by start, then end, then title.
                int c = compareKeys(x.start, y.start);
                if (c == 0) {
                    c = Long.compare(x.end, y.end);
                }
                return c != 0 ? c : compareKeys(x.title, y.title);
            }
            case 9:
                // Boolean order puts false first, so an open item (done false) sorts before a done
                // one.
                return compareKeys(x.done, y.done);
            case 10:
                // Negating allDay makes all-day items false, so they come first; for example,
                // all-day against timed gives compare(false, true), which is -1.
                return compareKeys(!x.allDay, !y.allDay);
            default:
                return compareKeys(x.start, y.start);
        }
    }

    /** Kotlin's compareValues: null sorts first, otherwise natural order. */
    public static int compareKeys(Comparable a, Comparable b) {
        // The identity test returns 0 when both keys are null or when they are the same object.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
