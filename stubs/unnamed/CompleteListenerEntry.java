// Stand-in for Play Services' completion-listener queue entry (renamed).
package unnamed;

import java.util.concurrent.Executor;

public final class CompleteListenerEntry {
    public final Executor executor;
    public final CompleteListener listener;

    public CompleteListenerEntry(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void dispatch(final PendingTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
