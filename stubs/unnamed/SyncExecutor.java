// Stand-in for FCM's direct (same-thread) executor (renamed).
package unnamed;

import java.util.concurrent.Executor;

public final class SyncExecutor implements Executor {
    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
