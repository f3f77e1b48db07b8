// Stand-in for the Health Connect client (androidx.health.connect.client, renamed), reading HealthStore.
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import java.time.Instant

class HealthClient(context: Context) {
    @JvmField
    val features = HealthFeatures()

    @JvmField
    val permissionController = HealthPermissionController(context)

    /** One page of the records of the request's type that overlap its range, refused without the read permission. */
    suspend fun readRecords(request: HealthRequest): HealthPage {
        val type = request.type.java
        val permission = HealthStore.readPermissionFor(type)
        if (permission !in permissionController.getGrantedPermissions()) {
            throw SecurityException("Caller doesn't have $permission to read records of type ${type.simpleName}")
        }
        val origins = request.sources.map { it.id }.toSet()
        // Every stored record is searched; Health Connect limits reads without the history
        // permission to data from 30 days before the first grant.
        val matching = synchronized(HealthStore.records) { HealthStore.records.toList() }
            .filter { type.isInstance(it) }
            .filter { request.range.overlaps(startOf(it), endOf(it)) }
            .filter { origins.isEmpty() || it.metadata.dataOrigin.packageName in origins }
        val sorted = if (request.flag) matching.sortedBy { startOf(it) } else matching.sortedByDescending { startOf(it) }
        // The token is a decimal offset into the sorted list; tokens from the real service are
        // opaque.
        val offset = request.token?.let {
            it.toIntOrNull()?.takeIf { n -> n in 0..sorted.size } ?: throw IllegalArgumentException("Invalid page token: $it")
        } ?: 0
        val end = minOf(sorted.size, offset + request.count)
        return HealthPage(sorted.subList(offset, end).toList(), if (end < sorted.size) end.toString() else null)
    }

    companion object {
        /** A client when the provider is available, otherwise null; made anew on each call. */
        @JvmStatic
        fun getOrCreate(context: Context): HealthClient? = if (HealthStore.available) HealthClient(context) else null

        private fun startOf(record: Record): Instant = when (record) {
            is IntervalRecord -> record.startTime
            is InstantRecord -> record.time
            else -> throw UnsupportedOperationException("Not supported yet: ${record.javaClass.simpleName}")
        }

        private fun endOf(record: Record): Instant = when (record) {
            is IntervalRecord -> record.endTime
            else -> startOf(record)
        }
    }
}

/** Stand-in for the client's HealthConnectFeatures. */
class HealthFeatures {
    /** Status of a feature: 2 is available, 1 unavailable; only reading history is known. */
    fun getFeatureStatus(feature: Int): Int = if (feature == FEATURE_READ_HEALTH_DATA_HISTORY) HealthStore.historyFeatureStatus else 1

    companion object {
        const val FEATURE_READ_HEALTH_DATA_HISTORY = 1
    }
}

/** Stand-in for the client's PermissionController: the granted set is the known permissions the app holds. */
class HealthPermissionController(private val context: Context) {
    suspend fun getGrantedPermissions(): Set<String> =
        HealthStore.KNOWN.filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }.toSet()
}

/** Stand-in for the client's ReadRecordsResponse. */
class HealthPage(@JvmField val records: List<Record>, @JvmField val pageToken: String?)

/** Stand-in for the client's request-permission contract (below Android 14 it goes through the provider's screen). */
class PermissionIntentFactory {
    fun createIntent(context: Context, permissions: Set<String>): Intent =
        Intent("androidx.health.ACTION_REQUEST_PERMISSIONS")
            .putExtra("androidx.health.EXTRA_REQUEST_PERMISSIONS", permissions.toTypedArray())
}
