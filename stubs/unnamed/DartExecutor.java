// Stand-in for Flutter's DartExecutor: runs a Dart entrypoint, here one registered with DartSide.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class DartExecutor {
    public final BinaryMessenger messenger;
    public final FlutterEngine engine;
    /** The entrypoint run on this engine and its arguments (null before it runs). */
    public String entrypoint;
    public List<String> args;

    DartExecutor(FlutterEngine engine) {
        this.engine = engine;
        this.messenger = new BinaryMessenger(engine);
    }

    /** Runs once per engine; the Dart side starts on the main looper. */
    public void executeDartEntrypoint(final String name, List<String> arguments) {
        if (entrypoint != null) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = name;
        args = arguments == null ? new ArrayList<>() : new ArrayList<>(arguments);
        DartSide.started.add(engine);
        // The entrypoint runs later on the main looper and is skipped if the engine was destroyed
        // in the meantime, whereas Flutter's DartExecutor starts the Dart code through the native
        // engine during this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!engine.destroyed) DartSide.runEntrypoint(engine, name, args);
        });
    }
}
