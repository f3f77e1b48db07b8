package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import unnamed.AppData;
import unnamed.DartSide;
import unnamed.SyncScheduler;

/** Reminders from the snapshot: the alarm AppData.update schedules, what fires, and the notification's actions. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    static final String W = SyncScheduler.WIDGETS_CHANNEL;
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
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        prefs = app.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        nm = app.getSystemService(NotificationManager.class);
        am = app.getSystemService(AlarmManager.class);
        now = System.currentTimeMillis();
    }

    /** A reminder as the Dart side writes it; task and action may be null. */
    static JSONObject rem(String id, long time, String title, String task, boolean alarm) throws Exception {
        return new JSONObject().put("id", id).put("time", time).put("title", title).put("body", title + " body")
                .put("action", task != null ? "task" : "day").put("day", 1749506400000L).put("task", task).put("alarm", alarm);
    }

    static String snapshot(JSONObject... reminders) throws Exception {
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
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        if (alarm.triggerAtTime > System.currentTimeMillis()) {
            SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
        }
        alarm.operation.send();
        idle();
    }

    private static String text(Notification n, String key) {
        CharSequence cs = n.extras.getCharSequence(key);
        return cs == null ? null : cs.toString();
    }

    private static Intent saved(PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    private static List<String> titles(Notification n) {
        List<String> out = new ArrayList<>();
        if (n.actions != null) for (Notification.Action a : n.actions) out.add(a.title.toString());
        return out;
    }

    private BroadcastReceiver.PendingResult lastResult() {
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent(app, ReminderReceiver.class)).get(0);
        assertTrue(shadowOf(receiver).wentAsync());
        return shadowOf(receiver).getOriginalPendingResult();
    }

    private static boolean finished(BroadcastReceiver.PendingResult pr) {
        return ((ShadowBroadcastPendingResult) Shadow.extract(pr)).getFuture().isDone();
    }

    @Test
    public void updateFromDartSchedulesTheNextReminder() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        DartSide.Reply reply = DartSide.call(W, "update",
                snapshot(rem("r1", now + 30 * MIN, "Pay bill", "t1", false), rem("a1", now + 120 * MIN, "Wake up", null, true)));
        idle();
        assertNull(reply.get());
        ScheduledAlarm alarm = next();
        assertEquals(now + 30 * MIN, alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.allowWhileIdle);
        assertNull(alarm.getAlarmClockInfo());
        assertEquals(ReminderReceiver.class.getName(), saved(alarm.operation).getComponent().getClassName());
        assertEquals(now, prefs.getLong("reminders_shown", 0));
    }

    @Test
    public void scheduleRules() throws Exception {
        prefs.edit().putLong("reminders_shown", now).apply();
        // On a tie the alarm wins, as an alarm clock whose show intent opens the reminder's day.
        AppData.update(app, snapshot(rem("old", now - MIN, "Gone", null, true),
                rem("r1", now + 5 * MIN, "Pay bill", "t1", false), rem("a1", now + 5 * MIN, "Wake up", null, true)));
        ScheduledAlarm alarm = next();
        assertEquals(now + 5 * MIN, alarm.triggerAtTime);
        assertEquals(now + 5 * MIN, alarm.getAlarmClockInfo().getTriggerTime());
        Intent show = saved(alarm.getAlarmClockInfo().getShowIntent());
        assertEquals(MainActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("day", show.getStringExtra("nido_action"));
        assertEquals(1749506400000L, show.getLongExtra("nido_day", 0));
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());

        // Without exact alarms the same alarm is an inexact while-idle one.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AppData.update(app, snapshot(rem("a1", now + 7 * MIN, "Wake up", null, true)));
        alarm = next();
        assertEquals(now + 7 * MIN, alarm.triggerAtTime);
        assertNull(alarm.getAlarmClockInfo());
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        assertTrue(alarm.allowWhileIdle);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());

        // Nothing after the shown mark: the alarm is cancelled.
        AppData.update(app, snapshot(rem("old", now - MIN, "Gone", null, false)));
        assertNull(next());
    }
}
