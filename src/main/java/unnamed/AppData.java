/*
 * Static entry points for the snapshot JSON and for telling widget kinds apart. update writes or
 * removes the "snapshot" key in the widget preferences with commit. It then redraws every widget
 * and reschedules the next reminder alarm, so both run after the new state is stored. The
 * widget-kind checks ask AppWidgetManager for the id's provider info and compare its class name
 * with one provider class.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import it.quavovio.app.HabitsWidget;
import it.quavovio.app.ShoppingWidget;
import it.quavovio.app.WeekWidget;

/** The snapshot the Dart side pushes for the widgets and reminders, and which kind a widget id is. */
public final class AppData {
    private AppData() {
    }

    /** Stores the snapshot (null removes it), redraws the widgets and reschedules the next reminder. */
    public static void update(Context context, String json) {
        if (json != null) {
            context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).edit().putString("snapshot", json).commit();
        } else {
            context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).edit().remove("snapshot").commit();
        }
        // Runs in both branches, so the redraw and the alarm also follow a removal.
        WidgetRefresher.refresh(context);
        WidgetReminders.scheduleNextAlarm(context);
    }

    public static boolean isWeekWidget(Context context, int widgetId) {
        return isProvider(context, widgetId, WeekWidget.class);
    }

    public static boolean isShoppingWidget(Context context, int widgetId) {
        return isProvider(context, widgetId, ShoppingWidget.class);
    }

    public static boolean isHabitsWidget(Context context, int widgetId) {
        return isProvider(context, widgetId, HabitsWidget.class);
    }

    private static boolean isProvider(Context context, int widgetId, Class<?> provider) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        // An unknown or deleted id yields null info and counts as no match. The match is by fully
        // qualified class name.
        return info != null && info.provider != null && provider.getName().equals(info.provider.getClassName());
    }
}
