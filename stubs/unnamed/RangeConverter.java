// Stand-in for Health Connect's TimeRangeFilter-to-proto converter (androidx.health.connect.client.impl.converters, renamed).
package unnamed;

public final class RangeConverter {
    private RangeConverter() {
    }

    /**
     * Only the instant bounds are written; Health Connect's converter also writes local start and
     * end date-times.
     */
    public static RangeMessage toProto(TimeRange range) {
        MessageBuilder builder = RangeMessage.newBuilder();
        if (range.start != null) {
            builder.copyOnWrite();
            RangeMessage.setStartTimeEpochMs((RangeMessage) builder.instance, range.start.toEpochMilli());
        }
        if (range.end != null) {
            builder.copyOnWrite();
            RangeMessage.setEndTimeEpochMs((RangeMessage) builder.instance, range.end.toEpochMilli());
        }
        return (RangeMessage) builder.build();
    }
}
