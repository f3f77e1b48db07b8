/*
 * Robolectric tests for reminders. AppData.update takes a snapshot JSON, schedules an AlarmManager
 * alarm for the next reminder after the "reminders_shown" mark, and records that mark in
 * preferences. When fire() delivers the alarm, ReminderReceiver posts the due reminders and the
 * snoozed ones that are due, moves the mark and schedules the next alarm. The notification actions
 * send Done, Later and Stop back to the receiver. Done runs the task's completion over the live
 * widgets channel or in a headless Dart engine, and holds the broadcast open until Dart answers or
 * the timeout passes. The app's clock follows SystemClock, so tests move time by setting it.
 */
package it.quavovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.*;

/** Reminders from the snapshot: the alarm AppData.update schedules, what fires, and the notification's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"unnamed", "it.quavovio.app"}) // the app's System.currentTimeMillis() follows SystemClock
public class ReminderReceiverTest {
    // W is the widgets channel; P is the prefix of the receiver's actions, as in P + "COMPLETE".
    static final String W = SyncScheduler.WIDGETS_CHANNEL, P = "it.quavovio.app.";
    // One minute in milliseconds.
    static final long MIN = 60_000L;
    private Application app;
    private SharedPreferences prefs;
    private NotificationManager nm;
    private AlarmManager am;
    private long now;

    @Before
    public void setUp() {
        DartSide.reset();
        SyncScheduler.channel = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Exact alarms are allowed unless a test turns them off.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        prefs = app.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        nm = app.getSystemService(NotificationManager.class);
        am = app.getSystemService(AlarmManager.class);
        SystemClock.setCurrentTimeMillis(1_749_540_000_000L); // 2025-06-10, a clock after the epoch
        // now is read through the shadow clock, so it matches what the app's
        // System.currentTimeMillis() returns.
        now = ShadowSystem.currentTimeMillis();
    }

    /** A reminder as the Dart side writes it. */
    static JSONObject rem(String id, long time, String title, String task, boolean alarm) throws Exception {
        // A task id gives action "task", otherwise "day". With a null task, org.json's put removes
        // the key, so the reminder has no "task" field.
        return new JSONObject().put("id", id).put("time", time).put("title", title).put("body", title + " body")
                .put("action", task != null ? "task" : "day").put("day", 1749506400000L).put("task", task).put("alarm", alarm);
    }

    static String snapshot(JSONObject... reminders) throws Exception {
        // The labels the receiver uses for the action buttons: Done, Later and Stop.
        JSONObject strings = new JSONObject().put("reminderDone", "Done").put("reminderSnooze", "Later").put("alarmStop", "Stop");
        JSONArray list = new JSONArray();
        for (JSONObject r : reminders) list.put(r);
        return new JSONObject().put("strings", strings).put("reminders", list).toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScheduledAlarm next() {
        return shadowOf(am).peekNextScheduledAlarm();
    }

    /** The system fires the scheduled alarm at its time. */
    private void fire() throws Exception {
        // Unlike peekNextScheduledAlarm, this removes the alarm from the shadow's list.
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        SystemClock.setCurrentTimeMillis(alarm.triggerAtTime); // ignored when in the past
        // Sending the operation delivers the broadcast to ReminderReceiver; idling runs it.
        alarm.operation.send();
        idle();
    }

    private JSONArray snoozed() throws Exception {
        return new JSONArray(prefs.getString("reminders_snoozed", null));
    }

    private static Intent saved(PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    private Intent receiverIntent(String action, String task) {
        // The receiver cancels the notification whose id is in "nido_notification", here r1's hash
        // as used by posted("r1").
        return new Intent(app, ReminderReceiver.class).setAction(action).putExtra("nido_task", task)
                .putExtra("nido_notification", "r1".hashCode());
    }

    private static List<String> titles(Notification n) {
        List<String> out = new ArrayList<>();
        for (Notification.Action a : n.actions) out.add(a.title.toString());
        return out;
    }

    private BroadcastReceiver.PendingResult lastResult() {
        // The receiver instance that handled the last broadcast; goAsync() means it has to call
        // finish() later.
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream().map(w -> w.broadcastReceiver)
                .filter(r -> r instanceof ReminderReceiver).findFirst().get();
        assertTrue(shadowOf(receiver).wentAsync());
        return shadowOf(receiver).getOriginalPendingResult();
    }

    private static boolean finished(BroadcastReceiver.PendingResult pr) {
        // The future completes when finish() is called on the pending result.
        return ((ShadowBroadcastPendingResult) Shadow.extract(pr)).getFuture().isDone();
    }

    @Test
    public void updateSchedulesTheNextReminder() throws Exception {
        // r1, due in 30 min, comes first. It is not an alarm reminder, so it gets an exact
        // while-idle alarm and no alarm clock.
        AppData.update(app, snapshot(rem("r1", now + 30 * MIN, "Pay bill", "t1", false), rem("a1", now + 120 * MIN, "Wake up", null, true)));
        ScheduledAlarm alarm = next();
        assertEquals(now + 30 * MIN, alarm.triggerAtTime);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.allowWhileIdle);
        assertNull(alarm.getAlarmClockInfo());
        // update stores now as the shown mark, the point after which reminders count as not yet
        // shown.
        assertEquals(now, prefs.getLong("reminders_shown", 0));

        // On a tie the alarm wins, as an alarm clock whose show intent opens the reminder's day.
        AppData.update(app, snapshot(rem("old", now - MIN, "Gone", null, true),
                rem("r1", now + 5 * MIN, "Pay bill", "t1", false), rem("a1", now + 5 * MIN, "Wake up", null, true)));
        alarm = next();
        assertEquals(now + 5 * MIN, alarm.triggerAtTime);
        assertEquals("day", saved(alarm.getAlarmClockInfo().getShowIntent()).getStringExtra("nido_action"));

        // Without exact alarms the same alarm is an inexact while-idle one.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AppData.update(app, snapshot(rem("a1", now + 7 * MIN, "Wake up", null, true)));
        alarm = next();
        assertEquals(now + 7 * MIN, alarm.triggerAtTime);
        assertNull(alarm.getAlarmClockInfo());
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        // Each schedule replaces the earlier alarm, so the shadow holds only one.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());

        // Nothing after the shown mark: the alarm is cancelled.
        AppData.update(app, snapshot(rem("old", now - MIN, "Gone", null, false)));
        assertNull(next());
    }

    /** shown 3 h ago; old (2 h, counted only), r1 (task) and a1 (alarm) due, r2 later; a past and a future snooze. */
    private void due() throws Exception {
        // The mark is 3 h back, so the alarm scheduled by update is for "old" at now - 120 min,
        // which is already past.
        prefs.edit().putLong("reminders_shown", now - 180 * MIN).putString("reminders_snoozed", new JSONArray()
                .put(rem("s0", now - 90 * MIN, "Snoozed long ago", null, false))
                .put(rem("s1", now + 20 * MIN, "Snoozed", null, false)).toString()).apply();
        AppData.update(app, snapshot(rem("old", now - 120 * MIN, "Old", "t0", false),
                rem("r1", now - MIN, "Pay bill", "t1", false), rem("a1", now + 10_000, "Wake up", null, true),
                rem("r2", now + 60 * MIN, "Later on", null, false)));
        // The alarm's time lies in the past, so firing leaves the clock at now.
        fire();
    }

    private Notification posted(String id) {
        // Reminder notifications carry no tag and use the reminder id's hash as their id.
        return shadowOf(nm).getNotification(null, id.hashCode());
    }

    @Test
    public void alarmFiresDueRemindersOnce() throws Exception {
        due();
        // r1 and a1, 10 s ahead, are posted; old and s0 are not, and r2 and s1 lie ahead.
        assertEquals(2, shadowOf(nm).size());
        Notification r1 = posted("r1");
        assertEquals("reminders", r1.getChannelId());
        assertEquals("Pay bill", r1.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pay bill body", r1.extras.getString(Notification.EXTRA_TEXT));
        // The notification's time is the reminder's time, not the moment it was posted.
        assertEquals(now - MIN, r1.when);
        assertEquals(Notification.CATEGORY_REMINDER, r1.category);
        Intent open = saved(r1.contentIntent);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("task", open.getStringExtra("nido_action"));
        assertEquals(1749506400000L, open.getLongExtra("nido_day", 0));
        assertEquals(List.of("Done", "Later"), titles(r1));
        // Only alarm reminders get a full-screen intent.
        assertNull(r1.fullScreenIntent);

        Notification a1 = posted("a1");
        assertEquals("alarms", a1.getChannelId());
        assertEquals(Notification.CATEGORY_ALARM, a1.category);
        assertEquals(List.of("Later", "Stop"), titles(a1));
        Intent full = saved(a1.fullScreenIntent);
        assertEquals(AlarmActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("nido_reminder").contains("\"id\":\"a1\""));
        // The insistent flag keeps the alarm's sound repeating until the notification is acted on.
        assertTrue((a1.flags & Notification.FLAG_INSISTENT) != 0);

        // The mark moves to the latest reminder posted, a1 at now + 10_000.
        assertEquals(now + 10_000, prefs.getLong("reminders_shown", 0));
        assertEquals("s1", snoozed().getJSONObject(0).getString("id"));
        assertEquals(1, snoozed().length());
        // The next alarm is s1 at +20 min, which comes before r2 at +60 min.
        assertEquals(now + 20 * MIN, next().triggerAtTime);

        // The next alarm posts the snoozed reminder only; r1 and a1 are not posted again.
        nm.cancelAll();
        fire();
        assertEquals(1, shadowOf(nm).size());
        // s1 is now due; r1 and a1 lie before the mark.
        assertNotNull(posted("s1"));
    }

    @Test
    public void snoozeStopAndOtherActions() throws Exception {
        due();
        // actions[1] is Later on r1 and Stop on a1.
        PendingIntent snooze = posted("r1").actions[1].actionIntent;
        PendingIntent stop = posted("a1").actions[1].actionIntent;
        snooze.send();
        idle();
        // Snoozing removes the notification.
        assertNull(posted("r1"));
        // A second snooze a minute later replaces the first one.
        SystemClock.setCurrentTimeMillis(now + MIN);
        snooze.send();
        idle();
        assertEquals(2, snoozed().length());
        assertEquals("r1", snoozed().getJSONObject(1).getString("id"));
        // A snooze is set for 10 min after the tap, which was at now + MIN: now + 11 min. The
        // second snooze replaces the first, so the list holds s1 and r1, length 2.
        assertEquals(now + 11 * MIN, snoozed().getJSONObject(1).getLong("time"));
        // The snoozed r1 at +11 min now comes before s1 at +20 min.
        assertEquals(now + 11 * MIN, next().triggerAtTime);

        stop.send();
        idle();
        // Stop removes a1's notification; r1's was already gone.
        assertEquals(0, shadowOf(nm).size());

        // Ten minutes later the snoozed reminder comes back.
        fire();
        assertEquals("Pay bill", posted("r1").extras.getString(Notification.EXTRA_TITLE));
        // Firing r1's snooze leaves s1 as the next alarm.
        assertEquals(now + 20 * MIN, next().triggerAtTime);

        // Any other action (here a boot) only schedules the next alarm again.
        nm.cancelAll();
        // The pending alarm is removed from the shadow so that the next check proves the boot
        // scheduled it again.
        shadowOf(am).getNextScheduledAlarm();
        app.sendBroadcast(receiverIntent(Intent.ACTION_BOOT_COMPLETED, null));
        idle();
        assertEquals(now + 20 * MIN, next().triggerAtTime);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void completeFromNotificationRunsHeadlessDart() throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // Views are rebuilt on every update, so a redrawn widget gets a new View object.
        shadowOf(awm).setAlwaysRecreateViewsDuringUpdate(true);
        int widget = shadowOf(awm).createWidget(ShoppingWidget.class, R.layout.widget_loading);
        due();
        List<FlutterEngine> engines = new ArrayList<>();
        DartSide.onEntrypoint("widgetCompleteMain", (engine, args) -> engines.add(engine));
        // actions[0] is Done, which sends COMPLETE with r1's task.
        posted("r1").actions[0].actionIntent.send();
        idle();
        assertNull(posted("r1"));
        // The headless engine gets the task id as its only argument.
        assertEquals(List.of("t1"), engines.get(0).engine.args);
        BroadcastReceiver.PendingResult result = lastResult();
        // The broadcast stays open while Dart works.
        assertFalse(finished(result));
        View drawn = shadowOf(awm).getViewFor(widget);
        DartSide.Reply done = engines.get(0).engine.messenger.callFromDart(W, "done", null);
        idle();
        assertNull(done.get());
        assertTrue(finished(result));
        assertTrue(engines.get(0).destroyed);
        // On "done" the broadcast finishes, the engine is destroyed and the widget is redrawn.
        assertNotSame(drawn, shadowOf(awm).getViewFor(widget));
    }

    @Test
    public void completeOverTheLiveChannelOrAfterTheTimeout() throws Exception {
        // The app runs: "complete" goes over its widgets channel, and Dart's answer ends the broadcast.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        due();
        List<MethodChannelResult> replies = new ArrayList<>();
        // Replies are kept and not answered, so the test decides when Dart's answer comes.
        DartSide.onChannel(W, (engine, method, args, reply) -> replies.add(reply));
        posted("r1").actions[0].actionIntent.send();
        idle();
        // With the app running, "complete" goes over the live channel with the task id, and no
        // engine is started.
        assertEquals("t1", DartSide.sent(W, "complete").get(0).args);
        BroadcastReceiver.PendingResult live = lastResult();
        assertFalse(finished(live));
        // Dart's answer is what finishes the live broadcast.
        replies.get(0).success(null);
        idle();
        assertTrue(finished(live));

        // The app is gone and Dart never says "done": the broadcast ends after 20 s.
        SyncScheduler.channel = null;
        app.sendBroadcast(receiverIntent(P + "COMPLETE", "t9"));
        idle();
        FlutterEngine engine = DartSide.engine();
        assertEquals(List.of("t9"), engine.engine.args);
        BroadcastReceiver.PendingResult headless = lastResult();
        // The timeout is exact: one millisecond before TIMEOUT_MS the broadcast is still open, and
        // at TIMEOUT_MS it is finished and the engine destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SyncScheduler.TIMEOUT_MS - 1));
        assertFalse(finished(headless));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(finished(headless));
        assertTrue(engine.destroyed);
    }

    @Test
    public void harmlessMistakes() throws Exception {
        due();
        String snoozed = snoozed().toString();
        // COMPLETE without a task: nothing happens, the notification stays.
        app.sendBroadcast(receiverIntent(P + "COMPLETE", null));
        idle();
        assertNotNull(posted("r1"));
        // No headless engine was started for the COMPLETE without a task.
        assertTrue(DartSide.started.isEmpty());
        // SNOOZE with an unreadable reminder: the notification goes, nothing is snoozed.
        app.sendBroadcast(receiverIntent(P + "SNOOZE", "t1").putExtra("nido_reminder", "{\"id\":\"r1\""));
        idle();
        assertNull(posted("r1"));
        assertEquals(snoozed, snoozed().toString());
        // The snoozed list and the next alarm, s1 at +20 min, stay as they were.
        assertEquals(now + 20 * MIN, next().triggerAtTime);
    }
}
