/*
 * Suspending function over a HealthClient. It reads the call's second value as epoch milliseconds
 * and returns the aggregator's daily step totals from that instant, mapped by MultiTypeMapper(3).
 */
package unnamed

import java.time.Instant
import kotlin.coroutines.Continuation

/** The health channel's "steps" read: daily step totals since the call's argument (epoch ms). */
class CollectorBlock(
    private val call: MethodCall,
    private val aggregator: HealthConnectAggregator,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (HealthClient) -> Any? {
    /**
     * call.second must be a Number, or the cast throws before the aggregator runs.
     */
    override suspend fun invoke(client: HealthClient): Any? = aggregator.aggregateDailySteps(
        client, Instant.ofEpochMilli((call.second as Number).toLong()), HealthMetric.STEPS_COUNT_TOTAL, MultiTypeMapper(3)
    )
}
