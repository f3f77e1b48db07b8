package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import unnamed.AbstractWidgetProvider;
import unnamed.DartSide;
import unnamed.WidgetViews;

/** The day widget as the launcher drives it, on a snapshot built around "now" = 14:30 local time. */
@RunWith(RobolectricTestRunner.class)
public class DayWidgetTest {
    private static final long H = 3_600_000L;
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager host;
    private long t0;
    private int id;

    @Before
    public void setUp() {
        // A zone in which it is 14:30 now, so the fixture's hours do not depend on the wall clock.
        long now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (14 * H + 30 * 60_000L - Math.floorMod(now, 24 * H)), "Test"));
        t0 = WidgetViews.startOfDayMillis(0);
        DartSide.reset();
        app = RuntimeEnvironment.getApplication();
        // Android hands the widgets' explicit broadcasts to DayWidget alone; Robolectric also to every
        // receiver whose filter lists the action, so the other widget kinds are taken off.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof AbstractWidgetProvider && !(r instanceof DayWidget)) app.unregisterReceiver(r);
        }
        prefs = app.getSharedPreferences("nido_widgets", 0);
        prefs.edit().putLong("lastAutoSync", now).commit();
        host = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** An item from..to hours after today's midnight. */
    private String item(String id, String title, double from, double to, String extra) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"start\":" + (t0 + (long) (from * H)) + ",\"end\":" + (t0 + (long) (to * H)) + extra + "}";
    }

    private String snapshot(String events) {
        String colors = "{\"surface\":-1,\"onSurface\":-16777216,\"onSurfaceVariant\":-7829368,\"primary\":-16776961,\"onPrimary\":-1,"
                + "\"errorContainer\":-65536,\"onErrorContainer\":-1,\"members\":[[1,2,3],[4,5,6],[7,8,9],[10,11,12],[13,14,15]]}";
        StringBuilder habits = new StringBuilder();
        for (String h : new String[]{"h1:Run", "h2:Read"}) {
            habits.append(habits.length() == 0 ? "" : ",").append("{\"id\":\"").append(h, 0, 2).append("\",\"title\":\"").append(h.substring(3))
                    .append("\",\"color\":1,\"strength\":40,\"cells\":[");
            for (int d = 0; d < 7; d++) habits.append(d == 0 ? "" : ",").append("{\"day\":\"D").append(d).append("\",\"mark\":\"").append(d % 2 == 0 ? "done" : "missed").append("\"}");
            habits.append("]}");
        }
        return "{\"colors\":{\"light\":" + colors + ",\"dark\":" + colors + "},\"strings\":{\"today\":\"today\",\"agenda\":\"Agenda\",\"tasks\":\"Tasks\","
                + "\"habits\":\"Habits\",\"empty\":\"Nothing planned\",\"noTasks\":\"No tasks\",\"noHabits\":\"No habits\",\"noAlarm\":\"No alarm\",\"nextAlarm\":\"Alarm {0}\","
                + "\"countdownToday\":\"{0} today\",\"countdownTomorrow\":\"{0} tomorrow\",\"countdownDays\":\"{0} in {1} days\",\"before\":\"Before {0}:00\","
                + "\"morning\":\"Morning\",\"afternoon\":\"Afternoon\",\"evening\":\"Evening\",\"momentFree\":\"Free\",\"free\":\"Free {0}–{1}\",\"newTask\":\"New task\","
                + "\"overdue\":{\"one\":\"{0} day\",\"other\":\"{0} days\"}},\"events\":[" + events + "],\"tasks\":["
                + item("t1", "Pay bill", 15, 15, "") + "," + item("t2", "Call grandma", -48, -48, ",\"allDay\":true") + ","
                + item("t3", "Water plants", 12.25, 12.25, ",\"done\":true") + "," + item("t4", "Buy stamps", -14, -14, "") + ","
                + item("routine:h1", "Run", 21, 21, "") + "],\"votes\":[" + item("vote:v1", "Pizza?", 13, 13, "") + "," + item("vote:v2", "Cinema?", 13.5, 13.5, "")
                + "],\"habits\":[" + habits + "],\"countdowns\":[{\"title\":\"Exam\",\"day\":" + (t0 - 24 * H) + "},{\"title\":\"Holidays\",\"day\":" + (t0 + 72 * H) + "}]}";
    }

    private String fixture() {
        return snapshot(item("e1", "Night shift", -2, 10, "") + "," + item("e2", "Breakfast", 7, 7.5, "") + ","
                + item("e3", "School trip", 0, 24, ",\"allDay\":true") + "," + item("e5", "Dinner", 19, 20, "") + ","
                + item("e4", "Dentist", 11, 13, ",\"participants\":[{\"initials\":\"M\",\"color\":0},{\"initials\":\"L\",\"color\":1}]"));
    }

    private View widget() {
        return host.getViewFor(id);
    }

    private String text(int viewId) {
        return ((TextView) widget().findViewById(viewId)).getText().toString();
    }

    /** The visible texts of each row of a list, as the launcher would draw them. */
    private List<String> rows(int listId) {
        ListView list = widget().findViewById(listId);
        Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(texts(adapter.getView(i, null, list)).trim());
        return out;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().length() == 0 ? "" : " " + ((TextView) v).getText();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int viewId) {
        widget().findViewById(viewId).performClick();
        idle();
    }

    private void place(String snapshot) {
        if (snapshot != null) prefs.edit().putString("snapshot", snapshot).commit();
        id = host.createWidget(DayWidget.class, R.layout.widget_loading);
    }

    @Test
    public void probe() {
        place(fixture());
        ListView lv = widget().findViewById(R.id.list);
        System.out.println("P1 n=" + lv.getAdapter().getCount() + " parent=" + widget().getParent());
        android.os.Bundle o = new android.os.Bundle(); o.putInt("appWidgetMaxHeight", 2000);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, o);
        android.widget.RemoteViews rv = unnamed.WidgetRenderer.createWidgetViews(app, id, new unnamed.WidgetSettings(app, id), false);
        try { rv.reapply(app, widget()); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("P2 n=" + lv.getAdapter().getCount() + " " + lv.getAdapter());
    }
}
