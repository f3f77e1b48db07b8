/*
 * Lets a plain Runnable act as a Choreographer frame callback; each doFrame runs it and ignores
 * the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameRunnableAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameRunnableAdapter(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        this.runnable.run();
    }
}
