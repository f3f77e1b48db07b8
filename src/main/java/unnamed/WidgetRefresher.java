/*
 * Gathers the widgets' shared plumbing. loadModel parses the stored snapshot, and refresh walks
 * every placed widget of the four providers, handing each id to its renderer. The two builders
 * make the PendingIntents that widget views attach to taps.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import it.quavovio.app.DayWidget;
import it.quavovio.app.HabitsWidget;
import it.quavovio.app.MainActivity;
import it.quavovio.app.ShoppingWidget;
import it.quavovio.app.WeekWidget;

import org.json.JSONObject;

/** Loads the widget snapshot, redraws every widget and builds the widgets' PendingIntents. */
public final class WidgetRefresher {
    private WidgetRefresher() {
    }

    /** The snapshot stored under "nido_widgets"/"snapshot", or null when it is missing or does not parse. */
    public static DayModel loadModel(Context context) {
        try {
            String json = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("snapshot", null);
            if (json == null) {
                return null;
            }
            return new DayModel(new JSONObject(json));
        } catch (Throwable thrown) {
            // Any failure, including one thrown while DayModel reads the JSON, yields null, so
            // callers see a bad snapshot as no snapshot.
            return null;
        }
    }

    /** Redraws every placed day, week, shopping and habits widget. */
    public static void refresh(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // getAppWidgetIds returns an empty array when no widget of that provider is placed, so the
        // loop then does nothing.
        for (int id : manager.getAppWidgetIds(new ComponentName(context, DayWidget.class))) {
            DayWidgetRenderer.refreshWidget(context, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, WeekWidget.class))) {
            WeekWidgetRenderer.refreshWidget(context, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, ShoppingWidget.class))) {
            ShoppingWidgetRenderer.updateWidget(context, id);
        }
        for (int id : manager.getAppWidgetIds(new ComponentName(context, HabitsWidget.class))) {
            HabitsWidgetRenderer.updateWidget(context, id);
        }
    }

    /** Opens MainActivity with nido_action, nido_day and, when given, nido_task. */
    public static PendingIntent actionIntent(Context context, int requestCode, String action, long day, String taskId) {
        Intent intent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("nido_action", action)
                .putExtra("nido_day", day);
        // Left out when null, so the activity finds no nido_task extra at all rather than a null
        // one.
        if (taskId != null) {
            intent.putExtra("nido_task", taskId);
        }
        // PendingIntents are matched by request code and intent, ignoring extras, and
        // FLAG_UPDATE_CURRENT then swaps in the new extras. So two calls with the same requestCode
        // share one PendingIntent, and the later action and day win.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Broadcasts action to the widget provider, with the widget id and a value (NAV, TAB, SYNC). */
    public static PendingIntent buildTabIntent(Context context, Class<?> provider, int requestCode, int appWidgetId, String action, int value) {
        // The action takes part in matching, so different actions don't clash. The same action for
        // two widgets needs distinct request codes, or the later extras replace the earlier ones.
        Intent intent = new Intent(context, provider).setAction(action)
                .putExtra("appWidgetId", appWidgetId)
                .putExtra("value", value);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
