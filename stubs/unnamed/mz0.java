// Stand-in for androidx.core ViewCompat.UnhandledKeyEventManager (renamed).
package unnamed;

import android.util.SparseArray;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Per-view state for dispatching unhandled key events before API 28. */
public final class mz0 {
    /** Views with unhandled-key listeners, shared by all managers. */
    public static final ArrayList cachedListeners = new ArrayList();

    public View focusedView;
    /** Key code to the view captured on key down. */
    public SparseArray pendingViews;
    /** The last event seen, so that one event is handled once. */
    public WeakReference lastEvent;
}
