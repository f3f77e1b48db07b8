// Stand-in for kotlinx.coroutines' launch builder (BuildersKt, renamed), with the entries TaskRouter hands the health coroutines to.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend (CoroutineScope) -> Unit): Job = scope.launch { block(this) }

    /** The "ask" coroutine of the health channel. */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: PermissionRequestCoroutine): Job = launch(scope) { block.requestPermissions() }

    /** The "history" coroutine of the health channel. */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: HealthPermissionCheckCoroutine): Job = launch(scope) { block.check() }
}
