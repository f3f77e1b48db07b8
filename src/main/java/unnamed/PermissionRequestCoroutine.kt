package unnamed

import android.app.Activity
import android.os.Build
import it.quavovio.app.MainActivity

class PermissionRequestCoroutine(
    private val aggregator: HealthConnectAggregator,
    private val client: HealthClient,
    private val permissions: Set<String>,
    private val callback: MethodChannelResult
) {
    constructor(aggregator: HealthConnectAggregator, client: HealthClient, permissions: Set<String>, callback: MethodChannelResult, completion: kotlin.coroutines.Continuation<*>?) : this(aggregator, client, permissions, callback)
    suspend fun requestPermissions() {
        val sdkStatus = client.features.getFeatureStatus(HealthFeatures.FEATURE_READ_HEALTH_DATA_HISTORY)
        // Status 2 adds the history-read permission to the requested set
        val expandedPermissions = if (sdkStatus == 2) {
            permissions + "android.permission.health.READ_HEALTH_DATA_HISTORY"
        } else {
            permissions
        }
        val granted = client.permissionController.getGrantedPermissions()
        if (granted.containsAll(expandedPermissions)) {
            callback.success(true)
            return
        }
        // The pending request keeps the caller's set, without the history permission; both
        // branches below use REQUEST_CODE.
        aggregator.pendingRequest = PendingPermissionRequest(callback, permissions)
        // Throws ClassCastException unless the aggregator's context is a MainActivity.
        val activity: Activity = aggregator.context as MainActivity
        // Android 14+ asks for the permissions directly, older versions go through the permission intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.requestPermissions(expandedPermissions.toTypedArray(), HealthConnectAggregator.REQUEST_CODE)
        } else {
            val intent = (aggregator.buckets as PermissionIntentFactory).createIntent(activity, expandedPermissions)
            activity.startActivityForResult(intent, HealthConnectAggregator.REQUEST_CODE)
        }
    }

    suspend fun readRecords(request: HealthRequest, collector: SuspendCollector) {
        var nextRequest = request
        // Emits every page and follows the page token until none is left
        while (true) {
            val result = client.readRecords(nextRequest)
            collector.emit(result.records)
            val token = result.pageToken
            // The next request copies every field and only swaps the token. A page whose token is
            // null is still emitted before the loop stops, so a one-page result emits once.
            nextRequest = HealthRequest(nextRequest.type, nextRequest.range, nextRequest.sources, nextRequest.flag, nextRequest.count, token)
            if (token == null) break
        }
    }
}
