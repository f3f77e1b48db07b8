// Stand-in for Flutter's FlutterActivity (renamed): makes the engine, lets the subclass set it up, runs the Dart entrypoint.
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {
    /** FlutterActivityAndFragmentDelegate's flags: both true only for an engine taken from a host cache. */
    public static final class HostDelegate {
        public boolean hasRun;
        public boolean engineFromHost;
    }

    public final HostDelegate delegate = new HostDelegate();
    /** The engine this activity shows (null before onCreate). */
    public FlutterEngine flutterEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always a fresh engine, whereas FlutterActivity may take a cached or provided one.
        flutterEngine = new FlutterEngine(this, false);
        onSetup(flutterEngine);
        // An empty FrameLayout, not the FlutterView that FlutterActivity shows.
        setContentView(new FrameLayout(this));
        flutterEngine.engine.executeDartEntrypoint(getDartEntrypoint(), new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            onTeardown(flutterEngine);
            flutterEngine.destroy();
        }
    }

    /** configureFlutterEngine. */
    public void onSetup(FlutterEngine flutterEngine) {
    }

    /** cleanUpFlutterEngine. */
    public void onTeardown(FlutterEngine flutterEngine) {
    }

    public String getDartEntrypoint() {
        return "main";
    }
}
