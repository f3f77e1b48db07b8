/*
 * Drives home-screen widgets whose per-widget state lives in the "nido_widgets" SharedPreferences
 * under keys shaped "<widgetId>.<name>", next to the global timestamps "syncingSince" and
 * "lastAutoSync". onUpdate redraws each widget through the subclass hook updateWidget and starts a
 * background sync at most once per fifteen minutes. onReceive handles the custom SYNC, TICK, NAV
 * and TAB actions and the next-alarm change itself, and passes every other broadcast to
 * AppWidgetProvider's dispatch. NAV and TAB store a temporary view position and arm a TICK alarm
 * that refreshes after that position has expired. onDeleted clears a removed widget's keys.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import it.quavovio.app.DayWidget;

import java.util.Iterator;

public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    /**
     * Starts a sync unless one is already running. It marks the start time, refreshes the widgets,
     * then hands a PendingResult to SyncScheduler so the work can outlive onReceive. Because
     * goAsync is only valid inside a broadcast's onReceive, this method must be called from that
     * path, as the SYNC case and onUpdate do.
     */
    public final void startSync(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        // Returning early while a sync is in progress keeps repeated triggers, such as several
        // onUpdate calls in a row, from starting syncs that overlap.
        if (WidgetViews.isSyncing(context)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Both keys get the same instant, and lastAutoSync is what onUpdate's fifteen-minute check
        // reads. commit writes synchronously, unlike apply, so the values are stored before the
        // refresh and the asynchronous work begin.
        sharedPreferences.edit().putLong("syncingSince", currentTime).putLong("lastAutoSync", currentTime).commit();
        WidgetRefresher.refresh(context);
        // goAsync keeps the broadcast alive past onReceive's return until finish is called on the
        // result. The result is passed to SyncCallback together with the preferences and context.
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        SyncScheduler.schedule(context, new SyncCallback(sharedPreferences, context, pendingResult));
    }

    /**
     * Subclass hook that redraws one widget. It is called for each id in onUpdate and after each
     * NAV or TAB change.
     */
    public abstract void updateWidget(Context context, int appWidgetId);

    /**
     * For each deleted widget id, removes every per-widget key so no settings remain for an id
     * that no longer exists.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // getClass on each argument throws NullPointerException at once if that argument is null.
        context.getClass();
        appWidgetIds.getClass();
        for (int appWidgetId : appWidgetIds) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
            int start = sharedPreferences.getInt(appWidgetId + ".start", 7);
            int end = sharedPreferences.getInt(appWidgetId + ".end", 22);

            int opacity = sharedPreferences.getInt(appWidgetId + ".opacity", 100);
            int days = sharedPreferences.getInt(appWidgetId + ".days", 7);
            long moved = sharedPreferences.getLong(appWidgetId + ".moved", 0L);
            // offset and tab are only read while the last move is less than ten minutes old
            boolean expired = System.currentTimeMillis() - moved > 600000;
            int offset = expired ? 0 : sharedPreferences.getInt(appWidgetId + ".offset", 0);
            int tab = expired ? 0 : sharedPreferences.getInt(appWidgetId + ".tab", 0);

            int layout = sharedPreferences.getInt(appWidgetId + ".layout", 0);
            boolean monday = sharedPreferences.getBoolean(appWidgetId + ".monday", false);
            boolean moments = sharedPreferences.getBoolean(appWidgetId + ".moments", true);
            boolean thin = sharedPreferences.getBoolean(appWidgetId + ".thin", true);
            boolean weather = sharedPreferences.getBoolean(appWidgetId + ".weather", false);

            String list = sharedPreferences.getString(appWidgetId + ".list", "");

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The thirteen suffixes cover every per-widget key read above; for widget 5 this
            // removes 5.start through 5.list.
            Iterator iterator = CollectionUtils.asList(new String[]{"start", "end", "opacity", "days", "offset", "tab", "layout", "monday", "moved", "moments", "thin", "weather", "list"}).iterator();
            while (iterator.hasNext()) {
                editor.remove(appWidgetId + "." + (String) iterator.next());
            }
            // All removals for one id go out in a single editor batch, and apply writes them to
            // disk asynchronously.
            editor.apply();
        }
    }

    /**
     * The appWidgetId and value extras both default to 0 when absent. A null action skips the
     * custom cases and goes straight to the superclass.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {


        context.getClass();
        intent.getClass();
        int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        int value = intent.getIntExtra("value", 0);
        String action = intent.getAction();

        if (action != null) {
            switch (action) {
                // A manual sync resets offset and tab to 0 and saves them before syncing, so the
                // widget goes back to its default view.
                case "it.quavovio.app.SYNC":
                    WidgetSettings widgetSettings = new WidgetSettings(context, appWidgetId);
                    widgetSettings.offset = 0;
                    widgetSettings.tab = 0;
                    widgetSettings.save();
                    startSync(context);
                    return;
                case "it.quavovio.app.TICK":
                    WidgetRefresher.refresh(context);
                    return;
                // A nonzero value moves the offset relative to where it is (offset 3 with value -1
                // becomes 2), while value 0 resets it to 0. movedTime starts the ten-minute window
                // during which offset and tab are honoured.
                case "it.quavovio.app.NAV":
                    WidgetSettings widgetSettings2 = new WidgetSettings(context, appWidgetId);
                    widgetSettings2.offset = value != 0 ? widgetSettings2.offset + value : 0;
                    widgetSettings2.movedTime = System.currentTimeMillis();
                    widgetSettings2.save();
                    // 601000 ms is one second past the 600000 ms window used in onDeleted's expiry
                    // check, so the TICK refresh lands just after the stored offset and tab have
                    // lapsed.
                    long triggerAt = System.currentTimeMillis() + 601000L;
                    // NAV and TAB build the same PendingIntent, with request code 2 and the same
                    // explicit target and action. AlarmManager.set therefore replaces any pending
                    // revert alarm, which pushes it back to ten minutes after the latest move. RTC
                    // does not wake a sleeping device.
                    PendingIntent revertPendingIntent = PendingIntent.getBroadcast(context, 2, new Intent(context, DayWidget.class).setAction("it.quavovio.app.TICK"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    context.getSystemService(AlarmManager.class).set(AlarmManager.RTC, triggerAt, revertPendingIntent);
                    updateWidget(context, appWidgetId);
                    return;
                case "it.quavovio.app.TAB":
                    WidgetSettings widgetSettings3 = new WidgetSettings(context, appWidgetId);
                    // Unlike NAV's offset, the tab value is stored as an absolute index rather
                    // than added to the current one.
                    widgetSettings3.tab = value;
                    widgetSettings3.movedTime = System.currentTimeMillis();
                    widgetSettings3.save();
                    triggerAt = System.currentTimeMillis() + 601000L;
                    revertPendingIntent = PendingIntent.getBroadcast(context, 2, new Intent(context, DayWidget.class).setAction("it.quavovio.app.TICK"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    context.getSystemService(AlarmManager.class).set(AlarmManager.RTC, triggerAt, revertPendingIntent);
                    updateWidget(context, appWidgetId);
                    return;
                case "android.app.action.NEXT_ALARM_CLOCK_CHANGED":
                    WidgetRefresher.refresh(context);
                    return;
                default:
                    break;
            }
        }

        // Standard widget broadcasts such as updates and deletions reach onUpdate and onDeleted
        // through AppWidgetProvider's own dispatch.
        super.onReceive(context, intent);
    }

    /**
     * Redraws each given id, then syncs if at least 900000 ms (fifteen minutes) have passed since
     * lastAutoSync. Its default of 0 means the first update after installation always tries to
     * sync.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.getClass();
        appWidgetManager.getClass();
        appWidgetIds.getClass();
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetId);
        }
        long lastAutoSync = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getLong("lastAutoSync", 0L);
        if (System.currentTimeMillis() - lastAutoSync >= 900000) {
            startSync(context);
        }
    }
}
