/*
 * Starts one piece of Dart work and calls done once, when the first of three things happens: a
 * reply, a "done" message or the timeout. Each call builds its own Handler, AtomicBoolean and end
 * Runnable. end is posted both by the finishing path and by postDelayed, and the AtomicBoolean
 * lets only the first posting run done.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs Dart work for the widgets and notifications. With the app alive (channel set) the method
 * goes over its widgets channel; otherwise a headless engine runs the entrypoint, stores what Dart
 * sends with "update", and ends on Dart's "done" or after TIMEOUT_MS. Either way done runs once,
 * on the main thread.
 */
public final class SyncScheduler {
    public static final String WIDGETS_CHANNEL = "it.quavovio.app/widgets";
    public static final String SYNC_ENTRYPOINT = "widgetSyncMain";
    public static final String SYNC_METHOD = "sync";
    public static final String UPDATE_METHOD = "update";
    public static final String DONE_METHOD = "done";
    public static final long TIMEOUT_MS = 20_000L;

    /** The live app's widgets channel, or null. */
    public static MethodChannel channel;

    private SyncScheduler() {
    }

    public static void schedule(Context context, Runnable done) {
        startSync(context, SYNC_ENTRYPOINT, Collections.emptyList(), SYNC_METHOD, null, done);
    }

    public static void startSync(Context context, String entrypoint, List args, String method, Object arg, final Runnable done) {
        final Handler main = new Handler(Looper.getMainLooper());
        final AtomicBoolean finished = new AtomicBoolean();
        // Read once into a local, so the path chosen doesn't change if channel is set or cleared
        // meanwhile.
        final MethodChannel live = channel;
        if (live != null) {
            final Runnable end = new Runnable() {
                @Override
                public void run() {
                    // The loser of the race returns here without running done again; for example,
                    // the timeout after a reply has already ended the work.
                    if (!finished.compareAndSet(false, true)) return;
                    // Removes the still-pending timeout posting of this same Runnable, so it
                    // doesn't fire later.
                    main.removeCallbacks(this);
                    done.run();
                }
            };
            live.send(method, arg, new MethodChannelResult() {
                @Override
                public void success(Object result) {
                    // Every reply is posted to the main looper, so done runs on the main thread
                    // whatever thread the reply arrives on.
                    main.post(end);
                }

                @Override
                public void error(String code, String message, Object details) {
                    main.post(end);
                }

                @Override
                public void notImplemented() {
                    main.post(end);
                }
            });
            main.postDelayed(end, TIMEOUT_MS);
            return;
        }

        // Uses the application context, so the engine doesn't hold on to a shorter-lived context
        // passed in.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final FlutterEngine engine = new FlutterEngine(app, true);
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (!finished.compareAndSet(false, true)) return;
                main.removeCallbacks(this);
                // The engine is destroyed before done runs, and only once, because end passes the
                // AtomicBoolean gate only once.
                engine.destroy();
                done.run();
            }
        };
        // The handler is set before the entrypoint runs, so messages that Dart sends at once are
        // already handled.
        new MethodChannel(engine.engine.messenger, WIDGETS_CHANNEL).setHandler((call, result) -> {
            if (UPDATE_METHOD.equals(call.first)) {
                AppData.update(app, (String) call.second);
                result.success(null);
            } else if (DONE_METHOD.equals(call.first)) {
                result.success(null);
                main.post(end);
            } else {
                result.notImplemented();
            }
        });
        List<String> strings = new ArrayList<>();
        // Every argument becomes its String.valueOf form, so a null argument reaches Dart as the
        // text "null".
        for (Object a : args) strings.add(String.valueOf(a));
        engine.engine.executeDartEntrypoint(entrypoint, strings);
        main.postDelayed(end, TIMEOUT_MS);
    }
}
