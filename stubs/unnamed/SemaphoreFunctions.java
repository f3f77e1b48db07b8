// Stand-in for kotlinx.coroutines' SemaphoreKt file class (kotlinx.coroutines.sync, renamed); used as a reference owner only.
package unnamed;

/**
 * Holds none of SemaphoreKt's functions, such as Semaphore() and withPermit.
 */
public final class SemaphoreFunctions {
    private SemaphoreFunctions() {
    }
}
