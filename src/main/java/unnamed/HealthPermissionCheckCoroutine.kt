/*
 * Answers health-permission queries through a method-channel result. check picks checkReadHistory
 * for kind 0 and checkPermissions otherwise, and both report a boolean via success.
 * checkAndRequest runs a caller's block against the client and forwards either its result or an
 * error.
 */
package unnamed

class HealthPermissionCheckCoroutine(
    private val callback: MethodChannelResult,
    private val client: HealthClient,
    private val permissions: Set<String>,
    private val aggregator: HealthConnectAggregator
) {
    var kind = 0
    /**
     * Leaves permissions empty, so checkPermissions on an instance built this way reports true,
     * since containsAll of an empty set is true.
     */
    constructor(callback: MethodChannelResult, aggregator: HealthConnectAggregator, client: HealthClient, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(callback, client, emptySet(), aggregator) { this.kind = kind }

    /** Kind 0 is the "history" check; other kinds check the permissions it holds. */
    suspend fun check() = if (kind == 0) checkReadHistory() else checkPermissions()

    suspend fun checkReadHistory() {
        val sdkStatus = client.features.getFeatureStatus(HealthFeatures.FEATURE_READ_HEALTH_DATA_HISTORY)
        // Any feature status other than 2 answers false without reading the granted permissions.
        if (sdkStatus != 2) {
            callback.success(false)
            return
        }
        val history = "android.permission.health.READ_HEALTH_DATA_HISTORY"
        callback.success(client.permissionController.getGrantedPermissions().contains(history))
    }

    suspend fun checkPermissions() {
        callback.success(client.permissionController.getGrantedPermissions().containsAll(permissions))
    }

    suspend fun checkAndRequest(block: suspend (HealthClient) -> Any?) {
        try {
            val result = block(client)

            callback.success(result)
        } catch (exception: SecurityException) {
            // This handler comes before the general Exception one, so only SecurityException
            // yields "denied". Throwables that are not Exceptions are not caught here.
            callback.error("denied", exception.message, null)
        } catch (exception: Exception) {
            callback.error("health", exception.message, null)
        }
    }
}
