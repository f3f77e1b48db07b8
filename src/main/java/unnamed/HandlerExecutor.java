/*
 * Executor that posts each task to an Android Handler; the mode decides whether a refused post is
 * reported.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int i) {
        this.mode = i;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        Handler handler = this.handler;
        switch (this.mode) {
            case 0:
                // getClass forces a NullPointerException for a null task before posting; modes 0
                // and 1 then throw RejectedExecutionException when post returns false.
                runnable.getClass();
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            case 1:
                runnable.getClass();
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                // Any other mode ignores the result of post, so a task the handler refuses is
                // dropped without notice.
                handler.post(runnable);
                return;
        }
    }
}
