/*
 * Drives DayWidget the way a launcher would, under Robolectric. Each test writes a snapshot JSON
 * into the nido_widgets preferences, creates a widget id with a maximum height, and broadcasts
 * APPWIDGET_UPDATE or the TICK action. It then reads the drawn views back from the shadow
 * AppWidgetManager. The fixture places events, tasks, votes, habits and countdowns at hour offsets
 * from the start of today, in a zone built so that it is 14:30 now, which keeps the expected rows
 * fixed strings. Per-widget settings live under keys prefixed with the widget id and a dot, and
 * the sync tests script the Dart side through DartSide.
 */
package it.quavovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import java.time.Duration;
import java.util.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import unnamed.AbstractWidgetProvider;
import unnamed.DartSide;
import unnamed.SyncScheduler;
import unnamed.WidgetViews;

/** The day widget as the launcher drives it, on a snapshot built around "now" = 14:30 local time. */
@RunWith(RobolectricTestRunner.class)
public class DayWidgetTest {
    /**
     * One hour in milliseconds; every fixture time is a multiple or fraction of it.
     */
    private static final long H = 3_600_000L;
    /**
     * The real default zone, saved before setUp replaces it and restored in tearDown so later
     * tests see it again.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager host;
    /**
     * Start of today in the test zone; every item and expected date is an offset from it.
     */
    private long t0;
    /**
     * The widget id created by the most recent place call.
     */
    private int id;

    @Before
    public void setUp() {
        // A zone in which it is 14:30 now, so the fixture's hours do not depend on the wall clock.
        long now = System.currentTimeMillis();
        // The raw offset is 14:30 minus the current UTC time of day, so local time reads 14:30. At
        // 09:00 UTC the offset is +5 h 30 min, and it can be negative. SimpleTimeZone built this
        // way has no daylight-saving rules.
        TimeZone.setDefault(new SimpleTimeZone((int) (14 * H + 30 * 60_000L - Math.floorMod(now, 24 * H)), "Test"));
        // Computed after the zone change, so it refers to the test zone's day.
        t0 = WidgetViews.startOfDayMillis(0);
        DartSide.reset();
        // Cleared so that a channel left by an earlier test does not count as a running app.
        SyncScheduler.channel = null;
        app = RuntimeEnvironment.getApplication();
        // Android hands the widgets' explicit broadcasts to DayWidget alone; Robolectric also to every
        // receiver whose filter lists the action, so the other widget kinds are taken off.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof AbstractWidgetProvider && !(r instanceof DayWidget)) app.unregisterReceiver(r);
        }
        prefs = app.getSharedPreferences("nido_widgets", 0);
        // Setting lastAutoSync to now keeps updates from starting an automatic sync; the
        // fifteen-minute test moves it back on purpose.
        prefs.edit().clear().putLong("lastAutoSync", now).commit();
        host = shadowOf(AppWidgetManager.getInstance(app));
        // A launcher reapplies each update to its host view; Robolectric's bare view only takes new lists when rebuilt.
        host.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** An item from..to hours after today's midnight (' stands for "). */
    private String item(String id, String title, double from, double to, String extra) {
        // from 11 and to 13 give start t0 + 11 h and end t0 + 13 h, 12.25 gives 12:15, and a
        // negative value lands on an earlier day. extra must begin with a comma, since it is
        // appended as more JSON fields.
        return "{'id':'" + id + "','title':'" + title + "','start':" + (t0 + (long) (from * H)) + ",'end':" + (t0 + (long) (to * H)) + extra + "}";
    }

    private String snapshot(String events) {
        // The same palette serves light and dark, so the system theme cannot change the results.
        String colors = "{'surface':-1,'onSurface':-16777216,'onSurfaceVariant':-7829368,'primary':-16776961,'onPrimary':-1,"
                + "'errorContainer':-65536,'onErrorContainer':-1,'members':[[1,2,3],[4,5,6],[7,8,9],[10,11,12],[13,14,15]]}";
        StringBuilder habits = new StringBuilder();
        // Each entry is "id:title". append(h, 0, 2) takes the first two characters as the id, so
        // ids here must be exactly two characters.
        for (String h : new String[]{"h1:Run", "h2:Read"}) {
            habits.append(habits.length() == 0 ? "" : ",").append("{'id':'").append(h, 0, 2).append("','title':'").append(h.substring(3))
                    .append("','color':1,'strength':40,'cells':[");
            // Cells D0 to D6 alternate done on even days and missed on odd days, which is why the
            // habits tab's last four columns D3 to D6 read ✕ ✓ ✕ ✓.
            for (int d = 0; d < 7; d++) habits.append(d == 0 ? "" : ",").append("{'day':'D").append(d).append("','mark':'").append(d % 2 == 0 ? "done" : "missed").append("'}");
            habits.append("]}");
        }
        // The tasks cover several cases: t1 is open at 15:00, t2 is all-day two days back, t3 is
        // done, and t4 falls 14 h before midnight. One routine and two votes are also included.
        // The Exam countdown is already past, and Holidays is three days ahead. Single quotes are
        // swapped for double quotes at the end.
        return ("{'colors':{'light':" + colors + ",'dark':" + colors + "},'strings':{'today':'today','agenda':'Agenda','tasks':'Tasks',"
                + "'habits':'Habits','noAlarm':'No alarm','countdownDays':'{0} in {1} days','before':'Before {0}:00','morning':'Morning',"
                + "'afternoon':'Afternoon','evening':'Evening','momentFree':'Free','free':'Free {0}–{1}','overdue':{'one':'{0} day','other':'{0} days'}},"
                + "'events':[" + events + "],'tasks':[" + item("t1", "Pay bill", 15, 15, "") + "," + item("t2", "Call grandma", -48, -48, ",'allDay':true") + ","
                + item("t3", "Water plants", 12.25, 12.25, ",'done':true") + "," + item("t4", "Buy stamps", -14, -14, "") + ","
                + item("routine:h1", "Run", 21, 21, "") + "],'votes':[" + item("vote:v1", "Pizza?", 13, 13, "") + "," + item("vote:v2", "Cinema?", 13.5, 13.5, "")
                + "],'habits':[" + habits + "],'countdowns':[{'title':'Exam','day':" + (t0 - 24 * H) + "},{'title':'Holidays','day':" + (t0 + 72 * H) + "}]}")
                .replace('\'', '"');
    }

    private String fixture() {
        // Night shift runs from 22:00 yesterday to 10:00, so it crosses midnight, and School trip
        // is all-day. Dinner is listed before Dentist, so the expected hour order comes from the
        // widget and not from input order.
        return snapshot(item("e1", "Night shift", -2, 10, "") + "," + item("e2", "Breakfast", 7, 7.5, "") + ","
                + item("e3", "School trip", 0, 24, ",'allDay':true") + "," + item("e5", "Dinner", 19, 20, "") + ","
                + item("e4", "Dentist", 11, 13, ",'participants':[{'initials':'M','color':0},{'initials':'L','color':1}]"));
    }

    private View widget() {
        return host.getViewFor(id);
    }

    private String text(int viewId) {
        return ((TextView) widget().findViewById(viewId)).getText().toString();
    }

    /** The visible texts of each row of a list, as the launcher draws them. */
    private List<String> rows(int listId) {
        ListView list = widget().findViewById(listId);
        Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // adapter.getView builds each row the way the list would; a list without an adapter yields
        // no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(texts(adapter.getView(i, null, list)).trim());
        return out;
    }

    private static String texts(View v) {
        // Hidden views and empty texts add nothing. Each visible text gets a leading space, so
        // after the caller's trim a row reads like "15 Pay bill 15:00".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().length() == 0 ? "" : " " + ((TextView) v).getText();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The laid-out row of the main list that shows the text. */
    private View row(String text) {
        View root = widget();
        int exactly = View.MeasureSpec.EXACTLY;
        // The list only creates child views once it is measured and laid out at a size, here 800 ×
        // 3000 px; rows beyond that height are not found.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, exactly), View.MeasureSpec.makeMeasureSpec(3000, exactly));
        root.layout(0, 0, 800, 3000);
        ListView list = root.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // The failure message lists every row, built through the adapter, so a missing row is easy
        // to spot.
        throw new AssertionError(text + " not in " + rows(R.id.list));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the widget (its PendingIntent or fill-in intent fires) and returns the activity it started. */
    private Intent tap(View v) {
        v.performClick();
        idle();
        // Null when the tap started no activity, as with a tab switch.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent click(int viewId) {
        return tap(widget().findViewById(viewId));
    }

    /** The launcher places the widget at that height (dp) and sends APPWIDGET_UPDATE. */
    private void place(String snapshot, int maxHeight) {
        // A null snapshot keeps whatever is stored; after setUp that is nothing, which shows the
        // loading layout.
        if (snapshot != null) prefs.edit().putString("snapshot", snapshot).commit();
        // Every call creates a new widget that starts on widget_loading, and id moves to it.
        id = host.createWidget(DayWidget.class, R.layout.widget_loading);
        Bundle options = new Bundle();
        // The widget picks its layout from this height: 2000 shows the full hour list, 400 folds
        // the past hours, and 0 still draws the header.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
        update();
    }

    private void update() {
        // The explicit class sends the update to DayWidget; setUp already removed the other
        // providers' receivers.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, DayWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idle();
    }

    private void tick() {
        // TICK redraws from the stored snapshot and settings without an APPWIDGET_UPDATE.
        app.sendBroadcast(new Intent("it.quavovio.app.TICK").setClass(app, DayWidget.class));
        idle();
    }

    private static String day(long at) {
        // Weekday, day and month in the default locale's preferred order, as the widget shows
        // them.
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM"), at).toString();
    }

    @Test
    public void loadingLayoutWithoutOrWithBrokenSnapshot() {
        // Without a snapshot, only the loading layout's "…" is shown.
        place(null, 0);
        assertNull(widget().findViewById(R.id.tab_agenda));
        assertEquals("…", texts(widget()).trim());
        prefs.edit().putString("snapshot", fixture()).commit();
        tick();
        assertEquals("Agenda", text(R.id.tab_agenda));
        // Cut short; parsable but without the required "events".
        for (String broken : new String[]{fixture().substring(0, 300), fixture().replace("\"events\"", "\"evts\"")}) {
            prefs.edit().putString("snapshot", broken).commit();
            tick();
            // Both broken snapshots fall back to the loading layout.
            assertNull(widget().findViewById(R.id.tab_agenda));
        }
    }

    @Test
    public void agendaTimeline() {
        place(fixture(), 2000);
        // The top list holds overdue tasks with their days late, then the all-day event: t2 from
        // 48 h back is 2 days late, and t4 from 14 h before midnight is 1 day late.
        assertEquals(Arrays.asList("Call grandma 2 days Buy stamps 1 day School trip"), rows(R.id.top_list));
        // Hours holding items start with their two-digit hour, and the list begins at 00 because
        // Night shift covers midnight. The hours 16 to 18 collapse into "Free 16–19" because
        // Dinner starts at 19. Dentist's range holds a zero-width space before 13:00, and its
        // participants' initials follow it.
        assertEquals(Arrays.asList("00 Night shift → 10:00", "07 Breakfast 07:00–07:30", "08 Night shift → 10:00", "10",
                "11 Dentist 11:00–\u200b13:00 M L Water plants 12:15", "13 Pizza? 13:00 Cinema? 13:30", "14", "15 Pay bill 15:00",
                "Free 16–19", "19 Dinner 19:00–20:00", "20", "21 Run 21:00"), rows(R.id.list));
        // The now line is drawn in the now hour's row, empty as it is.
        assertEquals(View.VISIBLE, row("14").findViewById(R.id.now_line).getVisibility());
        // A short widget folds the finished hours before now into one summary row.
        place(fixture(), 400);
        // At 400 dp, the hours finished before 13 fold into a single "Before 13:00" row. Its lines
        // give each past item its full range, which is why Night shift shows its real 22:00 start.
        List<String> folded = rows(R.id.list);
        assertEquals("Before 13:00\n·  22:00–10:00  Night shift\n·  07:00–07:30  Breakfast\n·  11:00–13:00  Dentist\n·  12:15  Water plants", folded.get(0));
        assertEquals("13 Pizza? 13:00 Cinema? 13:30", folded.get(1));
    }

    @Test
    public void dayPartBandsAndEmptyEvents() {
        place(fixture(), 2000);
        // A layout value of 1 under the id.layout key switches to morning, afternoon and evening
        // bands; tick redraws with it.
        prefs.edit().putInt(id + ".layout", 1).commit();
        tick();
        assertEquals(Arrays.asList("Morning Night shift → 10:00 Breakfast 07:00–07:30 Dentist 11:00–13:00 M L",
                "Afternoon Water plants 12:15 Pizza? 13:00 Cinema? 13:30 Pay bill 15:00", "Evening Dinner 19:00–20:00 Run 21:00"), rows(R.id.list));
        // With no events, School trip leaves the top list and the morning band shows only the free
        // text.
        prefs.edit().putString("snapshot", snapshot("")).commit();
        tick();
        assertEquals(Arrays.asList("Call grandma 2 days Buy stamps 1 day"), rows(R.id.top_list));
        assertEquals(Arrays.asList("Morning Free", "Afternoon Water plants 12:15 Pizza? 13:00 Cinema? 13:30 Pay bill 15:00", "Evening Run 21:00"), rows(R.id.list));
    }

    @Test
    public void tasksAndHabitsTabs() {
        place(fixture(), 2000);
        // 1/6 counts the one done task among the six rows that the Tasks tab lists below, and the
        // routine is not among them. Non-breaking spaces surround the second part.
        assertEquals("Tasks 1/6  \u00a0⏱\u00a04\u00a0", text(R.id.tab_tasks));
        // Switching tabs starts no activity; it only stores tab 1 under id.tab.
        assertNull(click(R.id.tab_tasks));
        assertEquals(1, prefs.getInt(id + ".tab", -1));
        // Overdue tasks come first with their date and days late, then open items by time, and the
        // done task last.
        assertEquals(Arrays.asList("Call grandma " + day(t0 - 48 * H) + " 2 days", "Buy stamps " + day(t0 - 14 * H) + " 1 day",
                "Pizza? 13:00", "Cinema? 13:30", "Pay bill 15:00", "Water plants 12:15"), rows(R.id.list));
        // On the tasks tab the add button asks for a new task; on the habits tab it opens
        // routines.
        assertEquals("newTask", click(R.id.add).getStringExtra("nido_action"));
        click(R.id.tab_habits);
        assertEquals("Habits 0/1", text(R.id.tab_habits));
        // A header row of the last four day labels comes first, then each habit's marks for those
        // days.
        assertEquals(Arrays.asList("D3 D4 D5 D6", "Run ✕ ✓ ✕ ✓", "Read ✕ ✓ ✕ ✓"), rows(R.id.list));
        assertEquals("routines", click(R.id.add).getStringExtra("nido_action"));
    }

    @Test
    public void headerShowsDayAlarmAndCountdown() {
        // A height of 0 still draws the header.
        place(fixture(), 0);
        assertEquals("Today · " + day(t0), text(R.id.title));
        // Exam is already past, so only Holidays shows, 72 h ahead, which is 3 days.
        assertEquals("⏳Holidays in 3 days", text(R.id.countdown));
        // Without an alarm clock only the icon shows, with strings.noAlarm as its description.
        assertEquals("⏰", text(R.id.clock));
        assertEquals("No alarm", widget().findViewById(R.id.clock).getContentDescription());
        AlarmManager am = app.getSystemService(AlarmManager.class);
        PendingIntent show = PendingIntent.getActivity(app, 5, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(t0 + 16 * H, show), show);
        // The widget rereads the next alarm clock on this broadcast; 16:00 today shows the time
        // alone.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        idle();
        assertEquals("⏰16:00", text(R.id.clock));
        assertEquals(new Intent(app, MainActivity.class).getComponent(), click(R.id.clock).getComponent());
        // An alarm a day or more away also shows its weekday.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(t0 + 55 * H, show), show);
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        idle();
        // t0 + 55 h is 07:00 two days on, which is far enough to add the weekday.
        assertEquals("⏰" + DateFormat.format("EEE", t0 + 55 * H) + " 07:00", text(R.id.clock));
    }

    @Test
    public void navMovesTheDayAndTickBringsItBack() {
        place(fixture(), 2000);
        long before = System.currentTimeMillis();
        // next stores offset 1, and the title loses "Today". With nothing scheduled tomorrow, a
        // single free row 07–22 is shown.
        click(R.id.next);
        assertEquals(1, prefs.getInt(id + ".offset", 0));
        assertEquals(day(t0 + 24 * H), text(R.id.title));
        assertEquals(Arrays.asList("Free 07–22"), rows(R.id.list));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm back = null;
        // Picks out the TICK alarm among all scheduled alarms, keeping the last match.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && "it.quavovio.app.TICK".equals(shadowOf(a.operation).getSavedIntent().getAction())) back = a;
        }
        assertNotNull(back);
        assertEquals(AlarmManager.RTC, back.type);
        // A non-waking RTC alarm set at least 601 000 ms after the click, bounded by the clock
        // read before and after it.
        assertTrue(back.triggerAtTime >= before + 601_000L && back.triggerAtTime <= System.currentTimeMillis() + 601_000L);
        // Ten minutes on, the alarm fires and the widget is back on today.
        prefs.edit().putLong(id + ".moved", System.currentTimeMillis() - 601_000L).commit();
        alarms.fireAlarm(back);
        idle();
        assertEquals("Today · " + day(t0), text(R.id.title));
    }

    /**
     * Scripts the sync entrypoint to push the fixture with Dinner renamed. answers also sends DONE
     * at once; otherwise ending the sync is left to the test.
     */
    private void dartSyncs(boolean answers) {
        DartSide.onEntrypoint(SyncScheduler.SYNC_ENTRYPOINT, (engine, args) -> {
            engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, SyncScheduler.UPDATE_METHOD,
                    fixture().replace("Dinner", "Pizza night"));
            if (answers) engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, SyncScheduler.DONE_METHOD, null);
        });
    }

    @Test
    public void syncResetsTheViewAndRunsTheDartSync() {
        place(fixture(), 2000);
        dartSyncs(false);
        click(R.id.tab_tasks);
        click(R.id.next);
        // A sync resets offset and tab to 0 and starts one engine on widgetSyncMain. The sync icon
        // is dimmed to alpha 90 while the sync runs.
        click(R.id.sync);
        assertEquals(0, prefs.getInt(id + ".offset", -1));
        assertEquals(0, prefs.getInt(id + ".tab", -1));
        assertEquals(1, DartSide.started.size());
        assertEquals("widgetSyncMain", DartSide.started.get(0).engine.entrypoint);
        assertEquals(90, ((ImageView) widget().findViewById(R.id.sync)).getImageAlpha());
        assertTrue(rows(R.id.list).contains("19 Pizza night 19:00–20:00"));
        // DONE from Dart ends the sync: the engine goes away, syncingSince is removed, and the
        // icon returns to full alpha.
        DartSide.call(SyncScheduler.WIDGETS_CHANNEL, SyncScheduler.DONE_METHOD, null);
        idle();
        assertTrue(DartSide.engines.isEmpty());
        assertTrue(!prefs.contains("syncingSince"));
        assertEquals(255, ((ImageView) widget().findViewById(R.id.sync)).getImageAlpha());
    }

    @Test
    public void syncWithoutAnswerEndsAfterTwentySecondsAndIsNotDoubled() {
        place(fixture(), 2000);
        // The second click comes while syncingSince is set, so no second engine starts.
        click(R.id.sync);
        click(R.id.sync);
        assertEquals(1, DartSide.started.size());
        // At 19 s the sync is still running; at 20 s the timeout clears syncingSince and the
        // engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(prefs.contains("syncingSince"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!prefs.contains("syncingSince"));
        assertTrue(DartSide.engines.isEmpty());
    }

    @Test
    public void updateSyncsWhenTheLastSyncIsFifteenMinutesOld() {
        place(fixture(), 2000);
        dartSyncs(true);
        // At 14 minutes old no sync starts; at 15 minutes one starts, lastAutoSync is reset to
        // now, and the scripted DONE clears syncingSince.
        prefs.edit().putLong("lastAutoSync", System.currentTimeMillis() - 14 * 60_000L).commit();
        update();
        assertTrue(DartSide.started.isEmpty());
        prefs.edit().putLong("lastAutoSync", System.currentTimeMillis() - 15 * 60_000L).commit();
        update();
        assertEquals(1, DartSide.started.size());
        assertTrue(System.currentTimeMillis() - prefs.getLong("lastAutoSync", 0) < 60_000L);
        assertTrue(rows(R.id.list).contains("19 Pizza night 19:00–20:00"));
        assertTrue(!prefs.contains("syncingSince"));
    }

    @Test
    public void deletingTheWidgetRemovesItsSettings() {
        place(fixture(), 2000);
        click(R.id.next);
        click(R.id.tab_tasks);
        // Another widget's setting is planted, so the test can check that deletion touches only
        // this id.
        prefs.edit().putInt((id + 1) + ".start", 8).commit();
        assertTrue(prefs.contains(id + ".offset"));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, DayWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        // The dot in the prefix keeps ids apart: for id 1 the prefix "1." does not match
        // "11.offset".
        for (String key : prefs.getAll().keySet()) assertTrue(key, !key.startsWith(id + "."));
        assertEquals(8, prefs.getInt((id + 1) + ".start", 0));
        assertTrue(prefs.contains("snapshot"));
    }

    @Test
    public void tapsOpenTheAppOrCompleteTheTask() {
        place(fixture(), 2000);
        // Each header button opens MainActivity with its own nido_action and the shown day t0.
        int[] buttons = {R.id.title, R.id.add, R.id.quick, R.id.remind};
        String[] actions = {"day", "new", "quickVoice", "reminder"};
        for (int i = 0; i < buttons.length; i++) {
            Intent opened = click(buttons[i]);
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i], opened.getStringExtra("nido_action"));
            assertEquals(t0, opened.getLongExtra("nido_day", 0));
        }
        // more carries the widget id in EXTRA_APPWIDGET_ID.
        assertEquals(id, click(R.id.more).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // An event row opens the app on that event, through WidgetTapActivity.
        Intent event = tap(row("Dentist").findViewById(R.id.title));
        assertEquals(WidgetTapActivity.class.getName(), event.getComponent().getClassName());
        Robolectric.buildActivity(WidgetTapActivity.class, event).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("event", opened.getStringExtra("nido_action"));
        assertEquals("e4", opened.getStringExtra("nido_task"));
        assertEquals(t0 + 11 * H, opened.getLongExtra("nido_day", 0));
        // A tap on a free row (the row itself, so the list's item click) opens the day.
        View free = row("Free 16–19");
        ListView list = (ListView) free.getParent();
        // Clicking the row itself goes through the list's item click rather than a view inside the
        // row.
        list.performItemClick(free, list.indexOfChild(free), 0);
        idle();
        assertEquals("day", shadowOf(app).getNextStartedActivity().getStringExtra("nido_action"));
        // The check of an open task asks WidgetTapActivity to complete it.
        Intent check = tap(row("Pay bill").findViewById(R.id.check));
        assertEquals("complete", check.getStringExtra("nido_action"));
        assertEquals("t1", check.getStringExtra("nido_task"));
    }
}
