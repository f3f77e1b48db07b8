/*
 * Static helpers that each forward their arguments to one Health Connect platform call: building a
 * sleep stage, or setting a zone offset on a resting heart rate or total calories builder. The
 * builders are changed in place, and the setters return nothing.
 */
package unnamed;

import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;
import java.time.ZoneOffset;

public abstract class HealthRecordUtils {
    public static SleepSessionRecord.Stage createSleepStage(Instant startTime, Instant endTime, int stage) {
        return new SleepSessionRecord.Stage(startTime, endTime, stage);
    }

    public static void setRestingHeartRateZoneOffset(RestingHeartRateRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setTotalCaloriesStartZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setTotalCaloriesEndZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
