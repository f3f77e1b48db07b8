// Stand-in for androidx.activity's OnBackPressedDispatcher (renamed); with no callbacks it runs the fallback.
package unnamed;

/**
 * Only stores the fallback; unlike OnBackPressedDispatcher, nothing here ever runs it.
 */
public final class ActivityDispatcher {
    public final Runnable fallback;

    public ActivityDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }
}
