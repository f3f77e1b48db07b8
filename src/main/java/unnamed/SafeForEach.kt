/*
 * Runs a snapshot of queued suspend actions so that one failing action does not stop the rest.
 */
package unnamed

abstract class SafeForEach {
    companion object {
        // Runs every collected action; the first failure is rethrown with later ones suppressed
        @JvmStatic
        suspend fun forEachSafely(list: List<Any?>, lock: SynchronizedObject) {
            val collected = ArrayList<Any?>()
            // The list is copied under the lock, so the actions run outside it and later changes
            // to list don't affect this pass.
            synchronized(lock) { collected.addAll(list) }
            var err: Throwable? = null
            val iter = collected.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                // An item that is not a suspend function fails its cast inside this try and is
                // recorded like any other failure.
                try {
                    (item as suspend () -> Unit)()
                } catch (t: Throwable) {
                    val first = err
                    if (first == null) {
                        err = t
                    } else {
                        first.addSuppressed(t)
                    }
                }
            }
            // Nothing is thrown when every action completes.
            err?.let { throw it }
        }
    }
}
