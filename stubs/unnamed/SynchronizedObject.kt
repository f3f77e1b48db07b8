// Stand-in for kotlinx.atomicfu's SynchronizedObject (kotlinx.atomicfu.locks): a lock held through synchronized(lock) { }.
package unnamed

open class SynchronizedObject
