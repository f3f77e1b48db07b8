// Stand-in for androidx.activity's FullyDrawnReporter (renamed): runs its report once, on its executor.
package unnamed;

import java.util.concurrent.Executor;

public final class LifecycleFlow {
    public final Executor executor;
    public final NoArgFunction report;

    public LifecycleFlow(Executor executor, NoArgFunction report) {
        this.executor = executor;
        this.report = report;
    }
}
