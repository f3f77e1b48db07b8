/*
 * Describes one block of the day widget's timeline. The seven final fields are fixed at
 * construction; span, hourHeight and lead are mutable and start at 1, -1 and null.
 */
package unnamed;

import java.util.List;

/**
 * One block of the day widget's timeline: an hour (or run of hours) with the items starting in
 * it, a free range of hours (items null), a day-part band (period >= 0), or the pinned/late rows.
 * Equality is identity.
 */
public final class TimelineBlock {
    /** First hour. */
    public final int start;
    /** Items shown; null marks a free range. */
    public final List items;
    /** End hour of free ranges and bands. */
    public final int end;
    /** Pinned rows: all-day items (and overdue ones when they are not in a block of their own). */
    public final boolean past;
    /** The block of overdue items. */
    public final boolean late;
    /** Day-part band index, -1 for none. */
    public final int period;
    /** Items running through from an earlier hour: times are shown as "→ end". */
    public final boolean compact;
    /** Hours covered. */
    public int span = 1;
    /** Height of each hour after the first, -1 for the normal row height. */
    public int hourHeight = -1;
    /** The running item that stretches over the span, if any. */
    public AgendaItem lead = null;

    /**
     * Takes every value as given and checks no ranges.
     */
    public TimelineBlock(int start, List items, int end, boolean past, boolean late, int period, boolean compact) {
        this.start = start;
        this.items = items;
        this.end = end;
        this.past = past;
        this.late = late;
        this.period = period;
        this.compact = compact;
    }

    /**
     * The defaults form: each set bit of mask replaces an argument with its default. 4: end 0;
     * 8: past false; 16: late false; 32: period -1; 64: compact false. The flags whose bit is clear
     * are true.
     */
    public TimelineBlock(int start, List items, int end, int period, int mask) {
        // Example: mask 124 (4+8+16+32+64) gives end 0, past false, late false, period -1 and
        // compact false. Mask 0 keeps end and period and sets past, late and compact to true.
        this(start, items, (mask & 4) != 0 ? 0 : end, (mask & 8) == 0, (mask & 16) == 0,
                (mask & 32) != 0 ? -1 : period, (mask & 64) == 0);
    }
}
