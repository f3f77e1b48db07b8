/*
 * Runs main-thread work chosen by route. Route 23 treats owner as a Context. It stamps the widget
 * preferences with the sync start time, redraws the widgets so they show the syncing state, and
 * starts a sync. That sync's CompletionCallback (route 2) later clears the stamp and counts down
 * the CountDownLatch passed as arg. Every other route treats owner as the sign-in activity and
 * adds an ActivityCallback, built from arg and owner, to its lifecycle registry.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.concurrent.CountDownLatch;

/** Work posted to the main thread, by route; 23 runs a push-requested widget sync. */
public final class ActivityPoster implements Runnable {
    public final Object owner;
    public final int route;
    public final Object arg;

    public ActivityPoster(Object owner, int route, Object arg) {
        this.owner = owner;
        this.route = route;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (route) {
            case 23: {
                // Marks the widgets as syncing (as AbstractWidgetProvider.startSync does), then
                // releases the waiting service when the sync ends.
                Context context = (Context) owner;
                // The same instant goes into both keys. commit writes synchronously, so the mark
                // is stored before the refresh and the sync that follow.
                long now = System.currentTimeMillis();
                context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).edit()
                        .putLong("syncingSince", now).putLong("lastAutoSync", now).commit();
                WidgetRefresher.refresh(context);
                // The latch goes to the completion callback, which counts it down once the sync
                // ends. Whoever waits on the latch stays blocked until then.
                SyncScheduler.schedule(context, new CompletionCallback(context, 2, (CountDownLatch) arg));
                return;
            }
            default:
                // SignInHubLambda: registers the back dispatcher on the main thread.
                ((SignInHubActivity) owner).lifecycleRegistry.addObserver(new ActivityCallback((ActivityDispatcher) arg, owner));
        }
    }
}
