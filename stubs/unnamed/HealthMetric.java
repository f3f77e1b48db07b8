// Stand-in for Health Connect's AggregateMetric (androidx.health.connect.client.aggregate, renamed).
package unnamed;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.StepsRecord;

import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

public final class HealthMetric {
    /** Total steps; the total is boxed as a Long. */
    public static final HealthMetric STEPS_COUNT_TOTAL = new HealthMetric(StepsRecord.class, "Steps", "count", MetricType.TOTAL,
            r -> ((StepsRecord) r).getCount(), total -> (long) total);
    /** Total active energy in kilocalories; the total is boxed as a LongSource. */
    public static final HealthMetric ACTIVE_CALORIES_TOTAL = new HealthMetric(ActiveCaloriesBurnedRecord.class, "ActiveCaloriesBurned", "energy", MetricType.TOTAL,
            r -> ((ActiveCaloriesBurnedRecord) r).getEnergy().getInCalories() / 1000.0, total -> (LongSource) () -> total);

    public final Class<? extends Record> recordType;
    public final String name;
    public final ToDoubleFunction<Record> value;
    /**
     * Here ACTIVE_CALORIES_TOTAL boxes its total as a LongSource, while the library's metric gives
     * an Energy.
     */
    public final DoubleFunction<Object> box;

    public HealthMetric(Class<? extends Record> recordType, String dataType, String field, MetricType type,
                        ToDoubleFunction<Record> value, DoubleFunction<Object> box) {
        this.recordType = recordType;
        this.name = dataType + "_" + field + "_" + type.label;
        this.value = value;
        this.box = box;
    }

    @Override
    public String toString() {
        return name;
    }
}
