// Stand-in for the Health Connect service (the provider app's store), holding platform records in memory.
package unnamed

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.StepsRecord
import java.util.Collections

object HealthStore {
    const val READ_STEPS = "android.permission.health.READ_STEPS"
    const val READ_ACTIVE_CALORIES_BURNED = "android.permission.health.READ_ACTIVE_CALORIES_BURNED"
    const val READ_EXERCISE = "android.permission.health.READ_EXERCISE"
    const val READ_HEALTH_DATA_HISTORY = "android.permission.health.READ_HEALTH_DATA_HISTORY"

    /** The permissions this store knows; the granted ones are those the app holds. */
    @JvmField
    val KNOWN: List<String> = listOf(READ_STEPS, READ_ACTIVE_CALORIES_BURNED, READ_EXERCISE, READ_HEALTH_DATA_HISTORY)

    /** The records a run has written, in insertion order. */
    @JvmField
    val records: MutableList<Record> = Collections.synchronizedList(ArrayList())

    /** Whether the provider is installed; a client is had only when true. */
    @JvmField
    @Volatile
    var available = true

    /** Feature status of reading history: 2 is available, 1 unavailable. */
    @JvmField
    @Volatile
    var historyFeatureStatus = 2

    private val readPermissions: Map<Class<*>, String> = mapOf(
        StepsRecord::class.java to READ_STEPS,
        ActiveCaloriesBurnedRecord::class.java to READ_ACTIVE_CALORIES_BURNED,
        ExerciseSessionRecord::class.java to READ_EXERCISE
    )

    /** Empties the store and puts availability and the history feature back to their defaults. */
    @JvmStatic
    fun clear() {
        records.clear()
        available = true
        historyFeatureStatus = 2
    }

    @JvmStatic
    fun insert(vararg added: Record) {
        records.addAll(added)
    }

    /**
     * Only steps, active calories and exercise have a read permission here; other types throw,
     * though Health Connect defines one for each type.
     */
    @JvmStatic
    fun readPermissionFor(type: Class<*>): String =
        readPermissions.entries.firstOrNull { it.key.isAssignableFrom(type) }?.value
            ?: throw UnsupportedOperationException("Not supported yet: ${type.simpleName}")
}
