// Stand-in for Health Connect's IntervalRecord (androidx.health.connect.client.records, renamed).
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;

public interface TimedRecord {
    Instant getStartTime();

    ZoneOffset getStartZoneOffset();

    Instant getEndTime();

    ZoneOffset getEndZoneOffset();

    RecordMetadata getMetadata();
}
