// Stand-in for Flutter's FlutterEngine: one engine with its message bus; headless when no activity shows it.
package unnamed;

import android.content.Context;

public class FlutterEngine extends ConfigScope {
    public final DartExecutor engine;
    public final Context context;
    public final boolean headless;
    public volatile boolean destroyed;

    public FlutterEngine(Context context, boolean headless) {
        this.engine = executor;
        this.context = context;
        this.headless = headless;
        DartSide.engines.add(this);
    }

    /** Drops the handlers; later calls from Dart fail and calls into Dart are dropped. */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        engine.messenger.handlers.clear();
        DartSide.engines.remove(this);
    }
}
