/*
 * Robolectric tests that deliver push messages to NidoMessagingService as MESSAGING_EVENT intents
 * and check what each message type leads to. A "sync" message starts a headless Dart engine at the
 * sync entrypoint, which writes the widget snapshot; the start stays unhandled until Dart calls
 * "done" or a 20 s timeout passes. A "notice" message posts a notification on the family channel,
 * whose tap intent opens a task, the tasks tab or a day. The last test asks for the push token
 * over the widgets channel. Handling runs on a worker thread, so every start is followed by a
 * bounded wait on stopSelf or on the engine start.
 */
package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.DartSide;
import unnamed.FirebaseAppProvider;
import unnamed.FlutterEngine;
import unnamed.SyncScheduler;

@RunWith(RobolectricTestRunner.class)
public class NidoMessagingServiceTest {
    private Application app;
    private NotificationManager nm;
    /**
     * The "nido_widgets" preferences that the service reads for the notify switches and writes
     * with the snapshot and the syncingSince mark.
     */
    private SharedPreferences widgets;

    @Before
    public void setUp() {
        // Clears the shared DartSide state, and drops SyncScheduler's channel so that no live app
        // channel carries over from an earlier test.
        DartSide.reset();
        SyncScheduler.channel = null;
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        widgets = app.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        // Granted so that notices can post; one test denies it later to check that notices are
        // then dropped.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the service with a MESSAGING_EVENT intent, as the push service does. */
    private ServiceController<NidoMessagingService> start(String... extras) {
        Bundle b = new Bundle();
        // Extras come as key, value pairs: start("type", "sync") gives one string extra,
        // type=sync. An odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) b.putString(extras[i], extras[i + 1]);
        b.putString("from", "1234");
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(b);
        // Start id 7 is the value that awaitHandled later expects the service to pass to stopSelf.
        return Robolectric.buildService(NidoMessagingService.class, intent).create().startCommand(0, 7);
    }

    /** Waits (bounded) until the message's worker has handled it and stopped its start. */
    private static void awaitHandled(ServiceController<NidoMessagingService> c) {
        // Busy-waits for at most 30 s; the yield gives the service's worker thread a chance to
        // run.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!shadowOf(c.get()).isStoppedBySelf()) {
            assertTrue("message not handled in time", System.nanoTime() < deadline);
            Thread.yield();
        }
        // The service stops the start it handled, by id, and not through a plain stopSelf().
        assertEquals(7, shadowOf(c.get()).getStopSelfId());
    }

    /**
     * Runs the main looper (bounded) until the worker's posted work has started the headless sync.
     * The looper being idle says nothing: startCommand idles it too, so a quick worker's post may
     * already have run there.
     */
    private static void awaitSyncStarted() {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (DartSide.started.isEmpty()) {
            assertTrue("sync not started in time", System.nanoTime() < deadline);
            Thread.yield();
            // The worker posts the engine start to the main looper, so the looper has to be run
            // inside the loop or the start never happens.
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncMessageRunsTheHeadlessSyncAndIsHandledOnDone() {
        String snapshot = "{\"events\":[],\"notify\":{\"event\":false}}";
        DartSide.onEntrypoint(SyncScheduler.SYNC_ENTRYPOINT, (engine, args) ->
                engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, "update", snapshot));
        ServiceController<NidoMessagingService> c = start("type", "sync");
        awaitSyncStarted();
        // One more idle runs the main-thread work for the "update" call, so the snapshot is stored
        // before the asserts.
        idle();

        FlutterEngine engine = DartSide.started.get(0);
        assertEquals("widgetSyncMain", engine.engine.entrypoint);
        assertEquals(snapshot, widgets.getString("snapshot", null));
        // syncingSince is present while a sync runs and is removed once the sync ends, whether by
        // "done" or by the timeout.
        assertTrue(widgets.contains("syncingSince"));
        assertFalse("handled before Dart said done", shadowOf(c.get()).isStoppedBySelf());

        engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, "done", null);
        idle();
        awaitHandled(c);
        assertFalse(widgets.contains("syncingSince"));
        assertTrue(engine.destroyed);
    }

    @Test
    public void syncMessageIsHandledAfterTheTimeoutWhenDartNeverSaysDone() {
        DartSide.onEntrypoint(SyncScheduler.SYNC_ENTRYPOINT, (engine, args) -> { });
        ServiceController<NidoMessagingService> c = start("type", "sync");
        awaitSyncStarted();
        // The timeout runs on the main looper's clock. Nineteen seconds leave the start unhandled,
        // and one more second, 20 s in all, ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // The timeout does not start a second engine.
        assertEquals(1, DartSide.started.size());
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitHandled(c);
        assertFalse(widgets.contains("syncingSince"));
    }

    @Test
    public void noticePostsOnTheFamilyChannelAndOpensTaskTabOrDay() {
        // Only this notice names a task to open and a day, as epoch milliseconds in a string.
        awaitHandled(start("type", "notice", "kind", "task", "title", "Spesa", "body", "Latte e pane",
                "open", "t42", "day", "1749506400000"));
        // before and after bracket the two notices without a day, whose tap intent carries the
        // current time as its day.
        long before = System.currentTimeMillis();
        awaitHandled(start("type", "notice", "kind", "task", "title", "Compiti", "body", "Nuovo"));
        awaitHandled(start("type", "notice", "kind", "event", "title", "Cena", "body", "Dai nonni"));
        long after = System.currentTimeMillis();

        assertEquals(3, shadowOf(nm).getAllNotifications().size());
        assertEquals("Famiglia", nm.getNotificationChannel("family").getName().toString());
        // The notification id is the hash of kind + title + body, so notices with the same three
        // values share one id.
        Notification open = shadowOf(nm).getNotification(null, ("task" + "Spesa" + "Latte e pane").hashCode());
        assertEquals("family", open.getChannelId());
        assertEquals("Spesa", open.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Latte e pane", open.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel removes the notification when it is tapped.
        assertTrue((open.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(open.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("task", tap.getStringExtra("nido_action"));
        assertEquals("t42", tap.getStringExtra("nido_task"));
        // The "day" string extra reaches the tap intent as a long.
        assertEquals(1749506400000L, tap.getLongExtra("nido_day", 0));

        Intent tasks = shadowOf(shadowOf(nm).getNotification(null, ("task" + "Compiti" + "Nuovo").hashCode())
                .contentIntent).getSavedIntent();
        // A task notice with no "open" opens the tasks tab instead of a single task.
        assertEquals("tasks", tasks.getStringExtra("nido_action"));
        assertFalse(tasks.hasExtra("nido_task"));
        long now = tasks.getLongExtra("nido_day", 0);
        assertTrue(now >= before && now <= after);

        Intent day = shadowOf(shadowOf(nm).getNotification(null, ("event" + "Cena" + "Dai nonni").hashCode())
                .contentIntent).getSavedIntent();
        // An "event" notice opens the day view.
        assertEquals("day", day.getStringExtra("nido_action"));
    }

    @Test
    public void noticesOfSwitchedOffKindsWithoutPermissionOrOfOtherTypesAreDropped() {
        // commit() rather than apply() writes the switches to disk before the service reads them
        // on its worker.
        widgets.edit().putString("snapshot", "{\"notify\":{\"event\":false,\"task\":true}}").commit();
        awaitHandled(start("type", "notice", "kind", "event", "title", "Cena", "body", "Dai nonni"));
        awaitHandled(start("type", "ping", "kind", "task", "title", "Spesa", "body", "Latte"));
        // Dropped in turn: a kind switched off, a type other than "notice", and a notice without a
        // kind.
        awaitHandled(start("type", "notice", "title", "Senza tipo", "body", "?"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // A kind not named in "notify" stays on.
        awaitHandled(start("type", "notice", "kind", "vote", "title", "Pizza?", "body", "Venerdi"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        awaitHandled(start("type", "notice", "kind", "task", "title", "Spesa", "body", "Latte"));
        // Without POST_NOTIFICATIONS even a task notice, which is switched on, is dropped.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void pushTokenAnswersThisInstallsTokenOrNullWithoutThePushService() throws Exception {
        // Setting up MainActivity registers the widgets channel handler that answers "pushToken".
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // No push service package is installed yet, so the answer is null.
        assertNull(token());

        PackageInfo gms = new PackageInfo();
        gms.packageName = FirebaseMessaging.PUSH_SERVICE_PACKAGE;
        // A package with the push service's name is enough for a token to be made.
        shadowOf(app.getPackageManager()).installPackage(gms);
        String first = token();
        assertNotNull(first);
        // A second request gives the same token as the first.
        assertEquals(first, token());
    }

    private static String token() throws InterruptedException {
        // The Reply stays pending until the answer is posted back to the main thread.
        DartSide.Reply r = DartSide.call(SyncScheduler.WIDGETS_CHANNEL, "pushToken", null);
        idle();
        // The token is made on the messaging executor; once a later task there has run, it is done.
        CountDownLatch drained = new CountDownLatch(1);
        FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault()).initExecutor.execute(drained::countDown);
        // The wait is bounded at 10 s, so a stuck executor fails the test and does not hang it.
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        // Runs the main-thread work that delivers the token to the Reply.
        idle();
        return (String) r.get();
    }
}
