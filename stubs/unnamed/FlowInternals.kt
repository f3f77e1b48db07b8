// Stand-in for kotlinx.coroutines' StateFlow internals (renamed) that StateFlowImpl is built on.
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

typealias SuspendCollector = FlowCollector<Any?>

typealias SuspendEmitter = Flow<Any?>

typealias SuspendBlock = CancellableContinuation<Unit>

/** Marks a flow whose state can be set. */
interface StateHolder

/** A collector's slot: null when free, NONE when idle, PENDING when a change is waiting, else the suspended waiter. */
class SlotWaiter {
    @JvmField
    val state = AtomicReference<Any?>(null)

    /**
     * The only slot operation here; kotlinx's StateFlowSlot also allocates, frees, marks pending
     * and takes pending.
     */
    suspend fun awaitPending() {
        suspendCancellableCoroutine<Unit> { c ->
            // A change marked PENDING in the meantime resumes at once.
            if (!state.compareAndSet(SuspendFunctionHolder.NONE, c)) c.resume(Unit)
        }
    }
}

object SuspendFunctionHolder {
    @JvmField
    val NONE: Any = Marker("NONE")

    @JvmField
    val PENDING: Any = Marker("PENDING")
}

object NullMarker {
    @JvmField
    val NULL: Any = Marker("NULL")
}

private class Marker(private val name: String) {
    override fun toString(): String = name
}
