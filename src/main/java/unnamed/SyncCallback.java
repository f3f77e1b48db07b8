/*
 * Ends a widget sync as one Runnable in a fixed order. Finishing the broadcast comes last, so the
 * receiver's broadcast stays open until the redraw has been requested.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

/** Ends a widget sync: clears the syncing mark, redraws the widgets, finishes the broadcast. */
public final class SyncCallback implements Runnable {
    public final SharedPreferences prefs;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public SyncCallback(SharedPreferences prefs, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.prefs = prefs;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        // apply changes the in-memory preferences at once and writes to disk later, so the redraw
        // that follows already sees the key gone.
        prefs.edit().remove("syncingSince").apply();
        WidgetRefresher.refresh(context);
        // A null pendingResult is allowed and simply skipped.
        if (pendingResult != null) pendingResult.finish();
    }
}
