// Stand-in for androidx.activity's FullyDrawnReporter: runs its report once, on its executor.
package unnamed;

import java.util.concurrent.Executor;

/**
 * Only holds its parts; androidx's reporter also counts added reporters and reports once all are
 * removed.
 */
public final class FullyDrawnReporter {
    public final Executor executor;
    public final NoArgFunction report;

    public FullyDrawnReporter(Executor executor, NoArgFunction report) {
        this.executor = executor;
        this.report = report;
    }
}
