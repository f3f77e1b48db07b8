// Stand-in for androidx.fragment.app.FragmentManager (renamed; logging switch and pending actions).
package unnamed;

import android.util.Log;
import java.util.ArrayList;

/** Queues fragment actions and runs them on executePendingActions. */
public class FragmentManager {
    public static final String TAG = "FragmentManager";

    /** Log levels at or above this are enabled (android.util.Log levels; 6 = ERROR). */
    public static int loggingLevel = Log.ERROR;

    private final ArrayList<Runnable> pendingActions = new ArrayList<>();
    private boolean executing;

    /** true when the level is enabled here or by Log.isLoggable for the tag. */
    public static boolean isLoggingEnabled(int level) {
        // ERROR and above are on by default here; androidx enables a level only when its debug
        // switch is set or Log.isLoggable allows it.
        return level >= loggingLevel || Log.isLoggable(TAG, level);
    }

    /** Queues an action for the next executePendingActions. */
    public void enqueueAction(Runnable action) {
        synchronized (pendingActions) {
            pendingActions.add(action);
        }
    }

    /**
     * Runs the queued actions in order, including any queued while running; true if any ran.
     * A nested call while running does nothing and returns false.
     */
    public boolean executePendingActions(boolean allowStateLoss) {
        // androidx throws IllegalStateException on a nested call instead; allowStateLoss is
        // ignored here, with no saved-state check.
        if (executing) {
            return false;
        }
        executing = true;
        boolean didSomething = false;
        try {
            while (true) {
                ArrayList<Runnable> batch;
                synchronized (pendingActions) {
                    if (pendingActions.isEmpty()) {
                        break;
                    }
                    batch = new ArrayList<>(pendingActions);
                    pendingActions.clear();
                }
                for (Runnable action : batch) {
                    action.run();
                    didSomething = true;
                }
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }
}
