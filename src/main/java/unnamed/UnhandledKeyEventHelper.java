/*
 * Routes a key event, on Android releases below P, to a view recorded for its key code in a
 * per-view manager stored as a view tag. The manager holds a weak reference to the last event it
 * saw, so the same event object passed again is declined. It also holds a sparse array from key
 * code to weakly held views; on key up the entry is removed as it is read.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import it.quavovio.app.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class UnhandledKeyEventHelper {
    public static boolean fallbackEnabled;
    public static Method dispatchMethod;

    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        // From API 28 (P) onward the method returns false at once, so the tag-based manager is
        // only created on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return false;
        }
        int i = R.id.tag_unhandled_key_event_manager;
        // The manager is cached on the view under a resource-id tag; the first call creates one
        // with all three fields empty and stores it.
        UnhandledKeyEventManager unhandledKeyEventManager = (UnhandledKeyEventManager) view.getTag(i);
        if (unhandledKeyEventManager == null) {
            unhandledKeyEventManager = new UnhandledKeyEventManager();
            unhandledKeyEventManager.focusedView = null;
            unhandledKeyEventManager.pendingViews = null;
            unhandledKeyEventManager.lastEvent = null;
            view.setTag(i, unhandledKeyEventManager);
        }
        Reference weakReference = unhandledKeyEventManager.lastEvent;
        // Identity, not equality, is compared, so only the very same event object is declined when
        // it is dispatched a second time.
        if (weakReference != null && weakReference.get() == event) {
            return false;
        }
        unhandledKeyEventManager.lastEvent = new WeakReference<>(event);
        if (unhandledKeyEventManager.pendingViews == null) {
            unhandledKeyEventManager.pendingViews = new SparseArray<>();
        }
        SparseArray sparseArray = unhandledKeyEventManager.pendingViews;
        WeakReference weakReference2 = null;
        // On key up, take the view captured for this key code out of the map
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int indexOfKey = sparseArray.indexOfKey(event.getKeyCode());
            if (indexOfKey >= 0) {
                weakReference2 = (WeakReference) sparseArray.valueAt(indexOfKey);
                sparseArray.removeAt(indexOfKey);
            }
        }
        // Key down, or an up with no removed entry, looks the view up without removing it; a key
        // code with no entry at all returns false.
        if (weakReference2 == null) {
            weakReference2 = (WeakReference) sparseArray.get(event.getKeyCode());
        }
        if (weakReference2 == null) {
            return false;
        }
        View view2 = (View) weakReference2.get();
        // A recorded view that was collected or is detached still yields true, as does one with no
        // listener list or an empty list.
        if (view2 != null && view2.isAttachedToWindow()) {
            ArrayList arrayList = (ArrayList) view2.getTag(R.id.tag_unhandled_key_listeners);
            if (arrayList != null) {
                int last = arrayList.size() - 1;
                if (last >= 0) {
                    arrayList.get(last).getClass();
                    ErrorThrower.fail();
                    return false;
                }
            }
        }
        return true;
    }
}
