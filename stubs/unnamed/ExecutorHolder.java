// Stand-in for Play Services' TaskExecutors (renamed): MAIN posts to the main Looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ExecutorHolder {
    public static final TaskExecutor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);

    private ExecutorHolder() {
    }
}
