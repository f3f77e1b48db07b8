/*
 * Tests MainActivity's launch-intent rules and the methods it answers for Dart on the widgets
 * channel, under Robolectric. launch builds and sets up the activity and then idles the main
 * looper. call plays a Dart call through DartSide and idles again so the reply and its side
 * effects are settled. Launch parameters are checked both through parseLaunchIntent and through
 * takeAction, which hands a pending action to Dart once. Because SyncScheduler.channel is static,
 * tearDown clears it, and the last test checks that a destroyed activity clears only its own
 * channel.
 */
package it.quavovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.DartSide;
import unnamed.SyncScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same channel name that SyncScheduler uses, so DartSide calls reach the activity's
     * handler.
     */
    static final String W = SyncScheduler.WIDGETS_CHANNEL;
    Application app;

    @Before
    public void setUp() {
        DartSide.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        SyncScheduler.channel = null; // statics outlive the test: no later test should find this app alive
    }

    ActivityController<MainActivity> launch(Intent intent) {
        // setClass points any given intent at MainActivity, and setup runs the activity through
        // create, start and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Idling after the call lets the handler's posted work and the reply finish before the test
     * reads them.
     */
    static DartSide.Reply call(String method, Object args) {
        DartSide.Reply r = DartSide.call(W, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    /**
     * LinkedHashMap keeps the order action, day, task; the invite test checks that order and the
     * toString comparisons depend on it.
     */
    static Map<String, Object> params(String action, int day, String task) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action", action);
        m.put("day", day);
        m.put("task", task);
        return m;
    }

    @Test
    public void inviteLinkIsTakenOnceThenNull() {
        // The invite code becomes the task with day 0; the second takeAction returns null because
        // the first one used the action up.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://quavovio.it/join?invito=fam-42")));
        Object first = call("takeAction", null).get();
        assertEquals(params("invite", 0, "fam-42"), first);
        assertEquals(Arrays.asList("action", "day", "task"), new ArrayList<>(((Map<?, ?>) first).keySet()));
        assertNull(call("takeAction", null).get());
    }

    @Test
    public void launchFromHistoryParsesNothing() {
        // A relaunch from recents must not replay an action: nido_action is removed from the
        // activity's intent, while the other extras stay.
        Intent intent = new Intent().putExtra("nido_action", "task").putExtra("nido_task", "t1")
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        MainActivity activity = launch(intent).get();
        assertNull(call("takeAction", null).get());
        assertFalse(activity.getIntent().hasExtra("nido_action"));
        assertEquals("t1", activity.getIntent().getStringExtra("nido_task"));
    }

    @Test
    public void launchParameterRules() {
        // A blank invito falls through to the share; subject and text are deduplicated and joined.
        Intent share = new Intent(Intent.ACTION_SEND, Uri.parse("https://quavovio.it/join?invito=%20"))
                .putExtra(Intent.EXTRA_SUBJECT, "Milk").putExtra(Intent.EXTRA_TEXT, "Milk");
        // An invito of a single space counts as blank. A subject equal to the text appears only
        // once, giving "Milk".
        assertEquals(params("quick", 0, "Milk").toString(), MainActivity.parseLaunchIntent(share).toString());
        share.putExtra(Intent.EXTRA_SUBJECT, "Buy").putExtra(Intent.EXTRA_TEXT, "eggs and bread");
        // Different subject and text are joined with a space.
        assertEquals("Buy eggs and bread", MainActivity.parseLaunchIntent(share).get("task"));
        // A share of blanks falls through to the extras; a missing nido_task becomes "".
        share.putExtra(Intent.EXTRA_SUBJECT, " ").putExtra(Intent.EXTRA_TEXT, "").putExtra("nido_action", "day").putExtra("nido_day", 20000L);
        // nido_day is read as a long and a missing nido_task becomes an empty string.
        assertEquals("{action=day, day=20000, task=}", MainActivity.parseLaunchIntent(share).toString());
        // A plain launch without extras, like a null intent, gives no action.
        assertNull(MainActivity.parseLaunchIntent(new Intent(Intent.ACTION_MAIN)));
        assertNull(MainActivity.parseLaunchIntent(null));
        // An invite wins over a share.
        share.setData(Uri.parse("https://quavovio.it/?invito=abc"));
        // Once the data holds a non-blank invito, the invite wins even on ACTION_SEND.
        assertEquals("abc", MainActivity.parseLaunchIntent(share).get("task"));
    }

    @Test
    public void shareLaunchAndNewIntentGoToDart() {
        ActivityController<MainActivity> c = launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Shopping").putExtra(Intent.EXTRA_TEXT, "Milk"));
        assertEquals(params("quick", 0, "Shopping Milk"), call("takeAction", null).get());
        // An intent that arrives while running is pushed to Dart through "action" instead of
        // waiting for takeAction. The following plain MAIN sends nothing, so exactly one message
        // is expected.
        c.newIntent(new Intent(app, MainActivity.class).putExtra("nido_action", "task").putExtra("nido_day", 7L).putExtra("nido_task", "t1"));
        c.newIntent(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        List<DartSide.Sent> sent = DartSide.sent(W, "action");
        assertEquals(1, sent.size());
        assertEquals(params("task", 7, "t1"), sent.get(0).args);
    }

    @Test
    public void updateStoresRedrawsAndSchedulesNextReminder() throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        Class<?>[] kinds = {DayWidget.class, WeekWidget.class, ShoppingWidget.class, HabitsWidget.class};
        for (int i = 0; i < kinds.length; i++) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, kinds[i]);
            shadowOf(awm).addInstalledProvider(info);
            shadowOf(awm).bindAppWidgetId(i + 1, info.provider);
        }
        // Launched after ids 1 to 4 are bound, so update has widgets to redraw.
        launch(new Intent(Intent.ACTION_MAIN));
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        // The \A delimiter makes a single next() return the whole resource.
        JSONObject snapshot = new JSONObject(new Scanner(getClass().getResourceAsStream("/widget_snapshot.json"), "UTF-8").useDelimiter("\\A").next());
        // Reminders are out of time order: r0 is an hour past, r1 an hour ahead, r2 three hours
        // ahead. The alarm must land on r1 at now + 1 h, so past reminders are skipped and list
        // order does not matter.
        snapshot.put("reminders", new JSONArray()
                .put(new JSONObject().put("id", "r0").put("time", now - hour).put("title", "Past"))
                .put(new JSONObject().put("id", "r2").put("time", now + 3 * hour).put("title", "Later"))
                .put(new JSONObject().put("id", "r1").put("time", now + hour).put("title", "Pay bill").put("task", "t1")));
        // Changed strings make each redraw visible: widget 1 shows Heute, widget 3 Spesa and
        // widget 4 Abitudini.
        snapshot.getJSONObject("strings").put("today", "Heute").put("shopping", "Spesa").put("habits", "Abitudini");
        assertNull(call("update", snapshot.toString()).get());

        // The snapshot is stored exactly as the string that was passed.
        assertEquals(snapshot.toString(), app.getSharedPreferences("nido_widgets", 0).getString("snapshot", null));
        for (int id = 1; id <= kinds.length; id++) assertNotNull("widget " + id + " redrawn", shadowOf(awm).getViewFor(id));
        assertTrue(texts(shadowOf(awm).getViewFor(1)).contains("Heute"));
        assertTrue(texts(shadowOf(awm).getViewFor(3)).contains("Spesa"));
        assertTrue(texts(shadowOf(awm).getViewFor(4)).contains("Abitudini"));
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(now + hour, alarm.getTriggerAtMs());
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Joins every TextView's text with "|" in tree order and does not skip hidden views, unlike
     * DayWidgetTest's helper.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void askNotificationsPromptsOnlyWithoutPermission() {
        // With the permission granted nothing is requested; once it is denied, one request with
        // code 1 asks for POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = launch(new Intent()).get();
        assertNull(call("askNotifications", null).get());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(call("askNotifications", null).get());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void keepOnSetsAndClearsTheWindowFlag() {
        MainActivity activity = launch(new Intent()).get();
        // keepOn true sets FLAG_KEEP_SCREEN_ON on the window, and false clears it.
        assertNull(call("keepOn", true).get());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertNull(call("keepOn", false).get());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void openStartsAView() {
        MainActivity activity = launch(new Intent()).get();
        // open starts an ACTION_VIEW on the URI it was given.
        assertNull(call("open", "https://quavovio.it/help?p=1").get());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://quavovio.it/help?p=1"), started.getData());
    }

    @Test
    public void alarmCheckListsIssuesInOrder() {
        launch(new Intent());
        AudioManager audio = app.getSystemService(AudioManager.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Zero alarm volume, interruption filter NONE and no notification permission produce all
        // four issues, in the order notifications, volume, dnd, fullscreen. fullscreen stays in
        // every list because nothing in this test grants it.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        assertEquals(Arrays.asList("notifications", "volume", "dnd", "fullscreen"), call("alarmCheck", null).get());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        // Priority mode blocks alarms only when the policy leaves them out.
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        nm.setNotificationPolicy(new NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS, 0, 0));
        assertEquals(Arrays.asList("fullscreen"), call("alarmCheck", null).get());
        nm.setNotificationPolicy(new NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_CALLS, 0, 0));
        assertEquals(Arrays.asList("dnd", "fullscreen"), call("alarmCheck", null).get());
    }

    @Test
    public void alarmFixFixesOrOpensSettings() {
        MainActivity activity = launch(new Intent()).get();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        assertNull(call("alarmFix", "volume").get());
        // The volume fix sets the alarm stream to half its maximum by integer division; a maximum
        // of 7 gives 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertNull(call("alarmFix", "fullscreen").get());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The fullscreen fix opens the full-screen-intent settings for this package.
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", started.getAction());
        assertEquals(Uri.parse("package:it.quavovio.app"), started.getData());
        // The notifications fix asks for the permission with request code 1.
        assertNull(call("alarmFix", "notifications").get());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // Without a Do Not Disturb screen, the sound settings open instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo sound = new ResolveInfo();
        sound.activityInfo = new android.content.pm.ActivityInfo();
        sound.activityInfo.packageName = "com.android.settings";
        sound.activityInfo.name = "Sound";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.SOUND_SETTINGS"), sound);
        assertNull(call("alarmFix", "dnd").get());
        assertEquals("android.settings.SOUND_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // An unknown fix starts nothing and still replies null.
        assertNull(call("alarmFix", "bogus").get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        launch(new Intent());
        // An unknown method gets a notImplemented reply instead of an error.
        assertTrue(call("fly", "high").notImplemented);
    }

    @Test
    public void teardownClearsOnlyItsOwnChannel() {
        ActivityController<MainActivity> first = launch(new Intent());
        ActivityController<MainActivity> second = launch(new Intent());
        // The newest activity's channel is the static one. Destroying the older activity leaves it
        // in place, and destroying the newer one clears it.
        assertSame(second.get().widgetsChannel, SyncScheduler.channel);
        first.pause().stop().destroy();
        assertSame(second.get().widgetsChannel, SyncScheduler.channel);
        second.pause().stop().destroy();
        assertNull(SyncScheduler.channel);
    }
}
