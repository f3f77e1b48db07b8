// Stand-in for the obfuscated names of the Health Connect client and kotlinx.coroutines that the health .kt files use.
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The Health Connect client. */
typealias yz = HealthClient

fun HealthClient.d(): HealthFeatures = features

/** Feature status of reading history (2 = available). */
fun HealthFeatures.d(): Int = getFeatureStatus(HealthFeatures.FEATURE_READ_HEALTH_DATA_HISTORY)

fun HealthClient.c(): HealthPermissionController = permissionController

suspend fun HealthPermissionController.a(): Set<String> = getGrantedPermissions()

suspend fun HealthClient.f(request: HealthRequest): HealthPage = readRecords(request)

val HealthPage.a: List<Any?> get() = records
val HealthPage.b: String? get() = pageToken

/** The read-records request. */
typealias cj0 = HealthRequest

val HealthRequest.a: ActivityLayoutCallback get() = type
val HealthRequest.b: TimeRange get() = range
val HealthRequest.c: Set<SourceRef> get() = sources
val HealthRequest.d: Boolean get() = flag
val HealthRequest.e: Int get() = count

/** The method call; `i` is its argument. */
typealias oa0 = ActivityLayoutHolder

val ActivityLayoutHolder.i: Any? get() = second

/** kotlinx.coroutines' Job. */
typealias bi1 = Job

val Job.Key.h: CoroutineContext.Key<Job> get() = Job

fun Job.a(): Boolean = isActive

fun Job.k(): Throwable = getCancellationException()

/** A lock (kotlinx.atomicfu's SynchronizedObject). */
class hi {
    fun <T> a(block: () -> T): T = synchronized(this) { block() }
}

/** The active-calories record type, as its total metric. */
object i1 {
    @JvmField
    val h: HealthMetric = HealthMetric.ACTIVE_CALORIES_TOTAL
}
