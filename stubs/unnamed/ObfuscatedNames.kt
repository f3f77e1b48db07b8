// Stand-in for the obfuscated names of kotlinx.coroutines and a lock that the health .kt files use.
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' Job. */
typealias bi1 = Job

val Job.Key.h: CoroutineContext.Key<Job> get() = Job

fun Job.a(): Boolean = isActive

fun Job.k(): Throwable = getCancellationException()

/** A lock (kotlinx.atomicfu's SynchronizedObject). */
class hi {
    fun <T> a(block: () -> T): T = synchronized(this) { block() }
}
