// Stand-in for the Executor type that ML Kit's task listeners take (renamed).
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
