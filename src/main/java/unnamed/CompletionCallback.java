/*
 * Last step of a background sync, chosen by route. Route 1 redraws the widgets. When a
 * PendingResult was passed, it then finishes it, which ends the broadcast's extended lifetime; a
 * null target skips that step. Every other route, reached through route 2 from ActivityPoster,
 * clears the syncing mark, redraws and counts down the latch the waiting service holds.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Ends a background sync: 1 (notification "complete") redraws the widgets and finishes the
 * broadcast; 2 (push "sync") clears the syncing mark, redraws and releases the waiting service.
 */
public final class CompletionCallback implements Runnable {
    public final Context context;
    public final int route;
    public final Object target;

    public CompletionCallback(Context context, int route, Object target) {
        this.context = context;
        this.route = route;
        this.target = target;
    }

    @Override
    public void run() {
        switch (route) {
            case 1:
                WidgetRefresher.refresh(context);
                if (target != null) ((BroadcastReceiver.PendingResult) target).finish();
                return;
            default:
                // apply writes in the background, unlike the commit that set the mark. The redraw
                // right after it still sees the change in memory.
                context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).edit().remove("syncingSince").apply();
                WidgetRefresher.refresh(context);
                ((CountDownLatch) target).countDown();
        }
    }
}
