/*
 * Test helper that acts as the launcher for widget tests. It writes the snapshot and the
 * per-widget settings into the "nido_widgets" preferences, binds a provider to an id with a size
 * and sends it an update broadcast. It then reads the resulting view back from Robolectric's
 * AppWidgetManager shadow once the main looper has run. The small getters and tap() let tests
 * check texts, visibility and the activity intents that clicks start. Times are computed from the
 * current day, so the same snapshot works on any date.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.util.*;
import java.util.regex.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

/** Plays the launcher for the widget tests. */
final class WidgetHost {
    /**
     * json() puts this in front of every snapshot body. Each members row holds three colours and
     * is picked by an item's color index. The strings supply labels such as Morning.
     */
    static final String COLORS = "'colors':{'light':{'surface':-1,'onSurface':-16777216,'onSurfaceVariant':-11184811,'primary':-16744320,"
            + "'onPrimary':-1,'errorContainer':-13108,'onErrorContainer':-7667712,'members':[[-16776961,-3355393,-16777088],"
            + "[-65536,-13108,-8388608],[-16744448,-3342388,-16760832],[-23296,-3181,-7377920],[-8355712,-2039584,-12566464]]}},"
            + "'strings':{'habits':'Habits','noHabits':'No habits yet','shopping':'Shopping','noShopping':'List is empty',"
            + "'morning':'Morning','afternoon':'Afternoon','evening':'Evening'},";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences.Editor prefs() {
        return app().getSharedPreferences("nido_widgets", 0).edit();
    }

    /** Today + day at the given full hour (local time). */
    static long at(int day, int hour) {
        // Uses the default time zone. The day is added first and the hour set after, so at(-1, 0)
        // is yesterday's local midnight.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The snapshot JSON with ' for " and '#d:h' for at(d, h). */
    static String json(String body) {
        // The day may be negative but the hour may not. The whole quoted token becomes a bare
        // number, and only after that are the remaining ' turned into ", so the pattern still sees
        // its own quotes.
        Matcher m = Pattern.compile("'#(-?\\d+):(\\d+)'").matcher("{" + COLORS + body + "}");
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, String.valueOf(at(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)))));
        }
        return m.appendTail(out).toString().replace('\'', '"');
    }

    /** Stores the snapshot as Dart does; a recent auto sync keeps onUpdate from syncing. */
    static void snapshot(String body) {
        // Also sets lastAutoSync to the current time.
        prefs().putString("snapshot", json(body)).putLong("lastAutoSync", System.currentTimeMillis()).commit();
    }

    /** Places widget id and sends APPWIDGET_UPDATE to it alone (Robolectric gives it to all matching filters). */
    static View place(Class<?> provider, int id, int widthDp, int heightDp) {
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof AbstractWidgetProvider && !provider.isInstance(w.broadcastReceiver)) {
                w.context.unregisterReceiver(w.broadcastReceiver);
            }
        }
        AppWidgetManager awm = AppWidgetManager.getInstance(app());
        Bundle opts = new Bundle();
        // Only the minimum width and maximum height options are supplied.
        opts.putInt("appWidgetMinWidth", widthDp);
        opts.putInt("appWidgetMaxHeight", heightDp);
        // A new host view per update: collection rows apply only under an AppWidgetHostView.
        shadowOf(awm).setAlwaysRecreateViewsDuringUpdate(true);
        shadowOf(awm).bindAppWidgetId(id, new ComponentName(app(), provider));
        awm.updateAppWidgetOptions(id, opts);
        // The explicit component and the single id in EXTRA_APPWIDGET_IDS target just this widget.
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app(), provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        return view(id);
    }

    /** The widget's view, laid out so that lists make their rows. */
    static View view(int id) {
        // The main looper is idled first, so work posted by the update finishes before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View v = shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
        // Measured and laid out at a fixed 800 by 900 px whatever dp size was placed, so that
        // ListViews create their rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 900);
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** The children of a ViewGroup; for a ListView all its adapter's rows. */
    static List<View> children(View root, int id) {
        ViewGroup g = root.findViewById(id);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(g.getChildAt(i));
        }
        // A ListView whose laid-out rows do not match its adapter count fails here, instead of
        // letting a test check only part of the rows.
        if (g instanceof ListView && ((ListView) g).getAdapter() != null && ((ListView) g).getAdapter().getCount() != out.size()) {
            throw new AssertionError("rows not laid out");
        }
        return out;
    }

    /** The texts at textId in the children of groupId. */
    static List<String> texts(View parent, int groupId, int textId) {
        List<String> out = new ArrayList<>();
        for (View item : children(parent, groupId)) {
            out.add(text(item, textId));
        }
        return out;
    }

    /** Taps a view; the activity intent it started. */
    static Intent tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns and consumes the next started activity intent, or null when the click started
        // none.
        return shadowOf(app()).getNextStartedActivity();
    }
}
