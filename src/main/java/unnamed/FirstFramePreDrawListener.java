/*
 * Holds a view's drawing back until the shared DrawState is ready: each pre-draw pass returns
 * ready, and the first ready pass with something pending detaches the listener.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FirstFramePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Read fresh on every pass, so a change made elsewhere takes effect on the next frame.
     */
    public final DrawState state;
    public final HostView view;

    public FirstFramePreDrawListener(DrawState state, HostView view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        DrawState drawState = this.state;
        // Once ready with something pending, the listener removes itself and clears pending.
        // Returning false cancels the frame, so nothing draws until ready.
        if (drawState.ready && drawState.pending != null) {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            drawState.pending = null;
        }
        return drawState.ready;
    }
}
