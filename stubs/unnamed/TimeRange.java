// Stand-in for Health Connect's TimeRangeFilter (androidx.health.connect.client.time, renamed).
package unnamed;

import java.time.Instant;

public final class TimeRange {
    /** Inclusive start; null means open. */
    public final Instant start;
    /** Exclusive end; null means open. */
    public final Instant end;

    /**
     * Only Instant bounds are kept here; Health Connect's TimeRangeFilter also carries local
     * date-time bounds, which this stub leaves out.
     */
    public TimeRange(Instant start, Instant end) {
        if (start != null && end != null && !start.isBefore(end)) {
            throw new IllegalArgumentException("end time needs to be after start time");
        }
        this.start = start;
        this.end = end;
    }

    public static TimeRange after(Instant start) {
        return new TimeRange(start, null);
    }

    public static TimeRange before(Instant end) {
        return new TimeRange(null, end);
    }

    public static TimeRange between(Instant start, Instant end) {
        return new TimeRange(start, end);
    }

    /** Whether [s, e) overlaps this range; a point (s equal to e) must lie in [start, end). */
    public boolean overlaps(Instant s, Instant e) {
        if (s.equals(e)) {
            return (start == null || !s.isBefore(start)) && (end == null || s.isBefore(end));
        }
        return (end == null || s.isBefore(end)) && (start == null || e.isAfter(start));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TimeRange)) {
            return false;
        }
        TimeRange o = (TimeRange) other;
        return java.util.Objects.equals(start, o.start) && java.util.Objects.equals(end, o.end);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(start, end);
    }

    @Override
    public String toString() {
        return "TimeRangeFilter(startTime=" + start + ", endTime=" + end + ")";
    }
}
