/*
 * Connects a method channel to Health Connect through the TaskRouter installed in init.
 * requestData finds a client and runs a read inside a permission-checking coroutine on the
 * main-looper scope, and onPermissionResult settles a waiting permission ask. Reads go through
 * readAll, which collects every page since an instant. readAllPages shapes workout sessions into
 * maps, and aggregateDailySteps sums a metric per local day.
 */
package unnamed

import android.content.Context
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TreeMap
import java.util.concurrent.Executor

/**
 * The handler of the "it.quavovio.app/health" channel: reads Health Connect through its client and answers on the
 * main thread.
 */
class HealthConnectAggregator(@JvmField val context: Context, channel: MethodChannel) {
    /**
     * Created on first use; the scope's executor posts each task here, so coroutine steps run on
     * the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The scope the channel's coroutines run in; they run on the main looper, so replies arrive on the main thread. */
    @JvmField
    val period: ContextScope =
        ContextScope(SupervisorJob() + Executor { mainHandler.post(it) }.asCoroutineDispatcher())

    /** The request-permission contract, used below Android 14. */
    @JvmField
    val buckets: PermissionIntentFactory = PermissionIntentFactory()

    /** The "ask" waiting for its permission result, if any. */
    @JvmField
    var pendingRequest: PendingPermissionRequest? = null

    init {
        // Property initializers and this block run in declaration order, so period, buckets and
        // pendingRequest exist before the channel can reach this object.
        channel.setHandler(TaskRouter(14, this))
    }

    /** A client when Health Connect is available, else null; looked up on each call. */
    fun getClient(): HealthClient? = HealthClient.getOrCreate(context)

    /** Runs a read and answers its value, "denied" when a read permission is missing, or "health" on other failures. */
    fun requestData(callback: MethodChannelResult, block: suspend (HealthClient) -> Any?) {
        val client = getClient()
        if (client == null) {
            // Without Health Connect the call succeeds with null instead of reporting an error.
            callback.success(null)
            return
        }
        period.launch {
            // The permission check runs before the block; the scope's SupervisorJob keeps one
            // failing read from cancelling other launched calls.
            HealthPermissionCheckCoroutine(callback, client, emptySet(), this@HealthConnectAggregator).checkAndRequest(block)
        }
    }

    /** The "workouts" (kind 0) and "active" (kind 1) reads. */
    fun requestData(callback: MethodChannelResult, block: HealthReadCoroutine) =
        requestData(callback) { client -> if (block.kind == 0) block.delayUntil(client) else block.aggregateUntil(client) }

    /**
     * Claims the results of this channel's own request code: the pending "ask", if any, is answered with whether
     * all its permissions are now granted.
     */
    fun onPermissionResult(requestCode: Int): Boolean {
        // Returns false for other codes, so another receiver can handle them.
        if (requestCode != REQUEST_CODE) return false
        val pending = pendingRequest ?: return true
        // Cleared before answering, so a repeated result finds nothing and the callback answers
        // only once.
        pendingRequest = null
        val client = getClient()
        if (client == null) {
            pending.callback.success(false)
            return true
        }
        // containsAll is true only when every asked permission is granted, and true for an empty
        // set.
        period.launch { pending.callback.success(client.permissionController.getGrantedPermissions().containsAll(pending.permissions)) }
        return true
    }

    /** The workouts since [since], by start time: start and end in epoch ms, the exercise type, title and notes. */
    suspend fun readAllPages(client: HealthClient, since: Instant): Any? =
        readAll(client, ExerciseSessionRecord::class.java, since).map { record ->
            val session = record as ExerciseSessionRecord
            // Insertion order keeps the keys as listed; title and notes are null when the session
            // has none.
            linkedMapOf<String, Any?>(
                "start" to session.startTime.toEpochMilli(),
                "end" to session.endTime.toEpochMilli(),
                "type" to session.exerciseType,
                "title" to session.title?.toString(),
                "notes" to session.notes?.toString()
            )
        }

    /**
     * The metric's total per local day ("yyyy-MM-dd", in date order) of the records since [since]; a record counts
     * on the day it starts, in its own zone offset. Days without records are left out.
     */
    suspend fun aggregateDailySteps(client: HealthClient, since: Instant, metric: HealthMetric, mapper: ValueMapper): Any? {
        // TreeMap keeps its keys sorted by date, which sets the output order.
        val totals = TreeMap<LocalDate, Double>()
        for (record in readAll(client, metric.recordType, since)) {
            // merge adds to a day already present, e.g. records of 300 and 200 starting the same
            // day give 500.
            totals.merge(dayOf(record), metric.value.applyAsDouble(record)) { a, b -> a + b }
        }
        val out = LinkedHashMap<String, Long>()
        for ((day, total) in totals) {
            // Applies box, then mapper, then toLong, which drops any fraction from a Double, e.g.
            // 12.9 gives 12.
            out[day.toString()] = (mapper.apply(metric.box.apply(total)) as Number).toLong()
        }
        return out
    }

    /** Every record of [type] since [since], oldest first, read page by page. */
    private suspend fun readAll(client: HealthClient, type: Class<out Record>, since: Instant): List<Record> {
        val out = ArrayList<Record>()
        val request = HealthRequest(type.kotlin, TimeRange.after(since), emptySet(), true, PAGE_SIZE, null)
        // NoReply never answers the channel; each collected page appends its records to out in
        // order, and out is returned once readRecords completes.
        PermissionRequestCoroutine(this, client, emptySet(), NoReply).readRecords(
            request, FlowCollector<Any?> { page -> (page as List<*>).mapTo(out) { it as Record } }
        )
        return out
    }

    private fun dayOf(record: Record): LocalDate {
        // Interval records count by their start time and offset, instant records by their time;
        // any other type throws IllegalArgumentException.
        val (time, offset) = when (record) {
            is IntervalRecord -> record.startTime to record.startZoneOffset
            is InstantRecord -> record.time to record.zoneOffset
            else -> throw IllegalArgumentException("No time on ${record.javaClass.simpleName}")
        }
        // A null offset falls back to the device zone. E.g. 23:30 UTC with offset +02:00 lands on
        // the next local day.
        return time.atZone(offset ?: ZoneId.systemDefault()).toLocalDate()
    }

    /** The callback of a coroutine used only to read: it is never answered. */
    private object NoReply : MethodChannelResult {
        override fun success(result: Any?) {}
        override fun error(code: String?, message: String?, details: Any?) {}
        override fun notImplemented() {}
    }

    companion object {
        const val REQUEST_CODE = 7301
        const val PAGE_SIZE = 1000

        /**
         * Insertion order makes the all-permissions set list steps, active, then workouts.
         */
        private val READ_PERMISSIONS = linkedMapOf(
            "steps" to "android.permission.health.READ_STEPS",
            "active" to "android.permission.health.READ_ACTIVE_CALORIES_BURNED",
            "workouts" to "android.permission.health.READ_EXERCISE"
        )

        /** The read permissions for the keys "steps", "active" and "workouts"; unknown keys are dropped, none means all. */
        @JvmStatic
        fun recordTypesFor(arguments: Any?): Set<String> {
            // A non-null argument that is not a Collection throws ClassCastException.
            val keys = arguments as Collection<*>?
            if (keys.isNullOrEmpty()) return LinkedHashSet(READ_PERMISSIONS.values)
            // Unknown keys map to null and are dropped, and duplicates collapse; a list of only
            // unknown keys gives an empty set, not all.
            return keys.mapNotNullTo(LinkedHashSet()) { READ_PERMISSIONS[it] }
        }
    }
}
