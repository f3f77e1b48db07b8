package unnamed

import java.time.Instant

class DelayCoroutine(private val aggregator: HealthConnectAggregator, private val clock: oa0) {
    var kind = 0
    constructor(aggregator: HealthConnectAggregator, call: oa0, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(aggregator, call) { this.kind = kind }
    suspend fun delayUntil(client: yz): Any? {
        // clock.i is read as epoch milliseconds on each call.
        val t = Instant.ofEpochMilli((clock.i as Number).toLong())
        return aggregator.readAllPages(client, t)
    }

    suspend fun aggregateUntil(client: yz): Any? {
        val t = Instant.ofEpochMilli((clock.i as Number).toLong())
        return aggregator.aggregateDailySteps(client, t, i1.h, MultiTypeMapper(4))
    }
}
