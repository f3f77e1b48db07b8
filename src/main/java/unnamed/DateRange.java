/*
 * Immutable pair. ComparatorWrapper reads it as today's start and now.
 */
package unnamed;

/** A pair of instants in epoch ms. */
public final class DateRange {
    public final long start;
    public final long end;

    public DateRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
