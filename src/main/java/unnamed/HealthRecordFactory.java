/*
 * Static helpers around Android Health Connect types. One builds a heart-rate sample from a
 * beats-per-minute value and an instant; the other sets the zone offset on a
 * heart-rate-variability record builder, changing that builder in place.
 */
package unnamed;

import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import java.time.Instant;
import java.time.ZoneOffset;

public abstract class HealthRecordFactory {

    public static HeartRateRecord.HeartRateSample createHeartRateSample(long bpm, Instant time) {
        return new HeartRateRecord.HeartRateSample(bpm, time);
    }

    public static void applyZoneOffset(HeartRateVariabilityRmssdRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }
}
