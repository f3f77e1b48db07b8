// Stand-in for androidx.core ViewCompat.UnhandledKeyEventManager.
package unnamed;

import android.util.SparseArray;
import android.view.View;
import java.lang.ref.WeakReference;

/** Per-view state for dispatching unhandled key events before API 28. */
public final class UnhandledKeyEventManager {
    public View focusedView;
    /** Key code to the view captured on key down. */
    public SparseArray pendingViews;
    /** The last event seen, so that one event is handled once. */
    public WeakReference lastEvent;
}
