/*
 * Tries one Intent, then another. Only ActivityNotFoundException and SecurityException from the
 * first start lead to the second; any other failure reaches the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Opens a settings screen, or a fallback screen when the first one is missing or refused. */
public final class SettingsOpener {
    private SettingsOpener() {
    }

    /**
     * Adds the flag to the caller's own Intent objects, so it stays set on them after the call.
     */
    public static void open(Context context, Intent primary, Intent fallback) {
        // Outside an Activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            primary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(primary);
        } catch (ActivityNotFoundException | SecurityException e) {
            // A failure while starting fallback is not caught here.
            context.startActivity(fallback);
        }
    }
}
