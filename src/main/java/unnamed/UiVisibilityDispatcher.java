/*
 * Reacts to system UI visibility changes by posting a VisibilityRunnable carrying this dispatcher
 * and the new flags to the view's queue, so the handling runs later on the UI thread rather than
 * inside the callback.
 */
package unnamed;

import android.view.View;

public final class UiVisibilityDispatcher implements View.OnSystemUiVisibilityChangeListener {
    public final ViewHost host;
    public final View view;

    public UiVisibilityDispatcher(final ViewHost host, final View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int flags) {
        final View v = this.view;
        final VisibilityRunnable runnable = new VisibilityRunnable(this, flags);
        v.post(runnable);
    }
}
