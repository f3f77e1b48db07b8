// Stand-in for Health Connect's record-type name table (androidx.health.connect.client.impl.converters, renamed).
package unnamed;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TypeNames {
    /** From a record type to its data-type name. */
    public static final Map BY_TYPE;

    static {
        Map<ActivityLayoutCallback, String> names = new LinkedHashMap<>();
        names.put(ActivityLayoutCallback.of(ActiveCaloriesBurnedRecord.class), "ActiveCaloriesBurned");
        names.put(ActivityLayoutCallback.of(ExerciseSessionRecord.class), "ExerciseSession");
        names.put(ActivityLayoutCallback.of(HeartRateRecord.class), "HeartRateSeries");
        names.put(ActivityLayoutCallback.of(SleepSessionRecord.class), "SleepSession");
        names.put(ActivityLayoutCallback.of(StepsRecord.class), "Steps");
        names.put(ActivityLayoutCallback.of(TotalCaloriesBurnedRecord.class), "TotalCaloriesBurned");
        BY_TYPE = Collections.unmodifiableMap(names);
    }

    private TypeNames() {
    }
}
