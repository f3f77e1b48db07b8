/*
 * Comparator over AgendaItems with a key captured at construction. The mode is not stored, so
 * every instance uses the overdue-first ordering. The overdue flag is negated so that overdue
 * items, whose negated flag is false, sort ahead. Start and then title break ties, and the key's
 * two instants are passed to DayWidgetRenderer.isOverdue as today's start and now.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orderings that need a captured key. Mode 0, key a DateRange(todayStart, now): today's open
 * tasks, overdue ones first, then by start (none first), then by title.
 */
public final class ComparatorWrapper implements Comparator {
    private final Object key;

    public ComparatorWrapper(Object key, int mode) {
        this.key = key;
    }

    @Override
    public int compare(Object a, Object b) {
        AgendaItem x = (AgendaItem) a;
        AgendaItem y = (AgendaItem) b;
        DateRange range = (DateRange) key;
        int c = ItemComparator.compareKeys(!DayWidgetRenderer.isOverdue(range.start, range.end, x),
                !DayWidgetRenderer.isOverdue(range.start, range.end, y));
        if (c == 0) {
            // Reached only when both items are overdue or both are not.
            c = ItemComparator.compareKeys(x.start, y.start);
        }
        return c != 0 ? c : ItemComparator.compareKeys(x.title, y.title);
    }
}
