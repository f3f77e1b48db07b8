/*
 * Turns one method-channel call into a health read. Both methods convert call.second from epoch
 * milliseconds to an Instant and pass it, with the client, to the aggregator. delayUntil passes it
 * to readAllPages, and aggregateUntil to aggregateDailySteps with ACTIVE_CALORIES_TOTAL. A second
 * value that is not a Number throws ClassCastException, and kind is set only by the four-argument
 * constructor.
 */
package unnamed

import java.time.Instant

class HealthReadCoroutine(private val aggregator: HealthConnectAggregator, private val call: MethodCall) {
    var kind = 0
    constructor(aggregator: HealthConnectAggregator, call: MethodCall, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(aggregator, call) { this.kind = kind }
    suspend fun delayUntil(client: HealthClient): Any? {
        // call.second is read as epoch milliseconds on each call.
        val t = Instant.ofEpochMilli((call.second as Number).toLong())
        return aggregator.readAllPages(client, t)
    }

    suspend fun aggregateUntil(client: HealthClient): Any? {
        val t = Instant.ofEpochMilli((call.second as Number).toLong())
        return aggregator.aggregateDailySteps(client, t, HealthMetric.ACTIVE_CALORIES_TOTAL, MultiTypeMapper(4))
    }
}
