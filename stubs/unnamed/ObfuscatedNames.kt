// Stand-in for the obfuscated names of a lock that the health .kt files use.
package unnamed

/** A lock (kotlinx.atomicfu's SynchronizedObject). */
class hi {
    fun <T> a(block: () -> T): T = synchronized(this) { block() }
}
