/*
 * Keeps one current value that any number of coroutines can collect; each gets the latest value,
 * then every later change that differs by equals. Writers go through compareAndSetState under the
 * object's lock. Each collector takes a SlotWaiter from slots and suspends in it, and a writer
 * wakes the collectors by moving each slot's state outside the lock. version counts updates: even
 * while idle, odd while a writer is waking slots. A second writer only bumps it by two and leaves
 * the waking to the first.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.Result

class StateFlowImpl(initial: Any?) : SuspendEmitter, StateHolder, SuspendCollector {
    /**
     * Grows by doubling and never shrinks; a slot whose state is null is free for the next
     * collector.
     */
    @JvmField
    var slots: Array<SlotWaiter?>? = null
    /**
     * usedSlots counts the collectors holding a slot; nextSlot is where the next slot scan starts,
     * reset to 0 when no collector remains.
     */
    @JvmField
    var usedSlots = 0
    @JvmField
    var nextSlot = 0
    @JvmField
    var version = 0
    /**
     * Read and changed only through stateUpdater; writes happen under the lock, while collectors
     * read it without the lock.
     */
    @Volatile
    private var `_state$volatile`: Any? = initial

    fun setState(value: Any?) {
        // Null is stored as NullMarker.NULL because a null expect means "set unconditionally";
        // collectors map it back to null.
        compareAndSetState(null, value ?: NullMarker.NULL)
    }

    /**
     * Returns false only when expect is non-null and differs by equals from the current value; a
     * null expect always sets. Example: version 0 becomes 1 for one update, whose writer wakes the
     * slots. If no update came meanwhile, the writer finds 1 and sets 2. If one did, that writer
     * found 1 odd and set 3, so the first writer sees 3, runs another pass, then sets 4.
     */
    fun compareAndSetState(expect: Any?, update: Any?): Boolean {
        var currentSlots: Array<SlotWaiter?>? = null
        var target = 0
        synchronized(this) {
            val old = stateUpdater.get(this)
            if (expect != null && old != expect) return false
            // An equal value (by equals) changes nothing and wakes no collector.
            if (old == update) return true
            stateUpdater.set(this, update)
            val i = version
            // An odd version means another caller is already notifying the slots
            if ((i and 1) != 0) { version = i + 2; return true }
            target = i + 1
            version = target
            currentSlots = slots
        }
        // Waking runs outside the lock so resumed collectors can take it.
        while (true) {
            val arr = currentSlots
            if (arr != null) {
                for (slot in arr) {
                    if (slot == null) continue
                    val ref = slot.state
                    slotLoop@ while (true) {
                        // A null state means the collector has freed the slot, so there is nothing
                        // to wake.
                        val w = ref.get() ?: break
                        if (w === SuspendFunctionHolder.PENDING) break
                        // An idle slot is marked PENDING so its collector loops once more instead
                        // of suspending.
                        if (w === SuspendFunctionHolder.NONE) {
                            // A failed swap with an unchanged value retries; if the state changed
                            // meanwhile, the outer loop examines the new value.
                            do {
                                if (ref.compareAndSet(w, SuspendFunctionHolder.PENDING)) break@slotLoop
                            } while (ref.get() === w)
                            continue
                        }
                        // Any other value is a suspended waiter; it is reset to NONE before
                        // resuming so it is woken once.
                        do {
                            if (ref.compareAndSet(w, SuspendFunctionHolder.NONE)) {
                                (w as SuspendBlock).resumeWith(Result.success(Unit))
                                break@slotLoop
                            }
                        } while (ref.get() === w)
                    }
                }
            }
            synchronized(this) {
                val i = version
                // If no update arrived during the pass, an even version marks notification
                // finished; otherwise another pass runs over the current slots.
                if (i == target) { version = target + 1; return true }
                // Slots may have grown during the pass, so the next pass reads the current array.
                currentSlots = slots
                target = i
            }
        }
    }

    override suspend fun emit(value: Any?) = setState(value)

    /**
     * Never returns normally: it runs until the collector's emit throws or the job is cancelled,
     * and the finally block then releases the slot.
     */
    override suspend fun collect(collector: SuspendCollector): Nothing {
        val slot: SlotWaiter = synchronized(this) {
            var array = slots
            if (array == null) {
                array = arrayOfNulls(2)
                slots = array
            } else if (usedSlots >= array.size) {
                // Capacity doubles when full, for example 2, 4, 8, so a free slot always exists
                // for the scan below.
                array = array.copyOf(array.size * 2)
                slots = array
            }
            // Scans round from nextSlot for a slot whose state is null, creating SlotWaiter
            // objects in empty array cells on the way.
            var index = nextSlot
            var candidate: SlotWaiter
            do {
                var existing = array[index]
                if (existing == null) {
                    existing = SlotWaiter()
                    array[index] = existing
                }
                candidate = existing
                index++
                if (index >= array.size) {
                    index = 0
                }
            } while (candidate.state.get() != null)
            // NONE marks the slot taken and idle; a null state means free.
            candidate.state.set(SuspendFunctionHolder.NONE)
            nextSlot = index
            usedSlots++
            candidate
        }
        try {
            val job = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                // Read without the lock; the volatile field makes the latest written value visible
                // here.
                val newState = stateUpdater.get(this)
                // Cancellation is checked on every pass, before emitting.
                if (job != null && !job.isActive) {
                    throw job.getCancellationException()
                }
                // The first value is always emitted; after that, only values that differ by
                // equals.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NullMarker.NULL) null else newState)
                    oldState = newState
                }
                // PENDING means a change arrived since the last read, so read again without
                // suspending.
                if (slot.state.getAndSet(SuspendFunctionHolder.NONE) === SuspendFunctionHolder.PENDING) {
                    continue
                }
                slot.awaitPending()
            }
        } finally {
            synchronized(this) {
                usedSlots--
                if (usedSlots == 0) {
                    nextSlot = 0
                }
                // Clearing the state frees the slot for the next collector.
                slot.state.set(null)
            }
        }
    }

    companion object {
        /**
         * Needs the exact field name "_state$volatile" and type Any; newUpdater throws at class
         * initialisation if the field doesn't match.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowImpl::class.java, Any::class.java, "_state\$volatile"
        )
    }
}
