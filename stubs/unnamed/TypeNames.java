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

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class TypeNames {
    /** From a record type to its data-type name. */
    public static final Map BY_TYPE;

    static {
        // Only six record types are named here, while Health Connect's table covers all its record
        // types, so any other type gives null from this map.
        Map<KClass<?>, String> names = new LinkedHashMap<>();
        names.put(JvmClassMappingKt.getKotlinClass(ActiveCaloriesBurnedRecord.class), "ActiveCaloriesBurned");
        names.put(JvmClassMappingKt.getKotlinClass(ExerciseSessionRecord.class), "ExerciseSession");
        names.put(JvmClassMappingKt.getKotlinClass(HeartRateRecord.class), "HeartRateSeries");
        names.put(JvmClassMappingKt.getKotlinClass(SleepSessionRecord.class), "SleepSession");
        names.put(JvmClassMappingKt.getKotlinClass(StepsRecord.class), "Steps");
        names.put(JvmClassMappingKt.getKotlinClass(TotalCaloriesBurnedRecord.class), "TotalCaloriesBurned");
        BY_TYPE = Collections.unmodifiableMap(names);
    }

    private TypeNames() {
    }
}
