// Stand-in for Play Services' main-thread executor (renamed): posts to the main Looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements TaskExecutor {
    @Override
    public void execute(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
