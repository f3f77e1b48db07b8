/*
 * Reads reminders stored as JSON in the nido_widgets shared preferences and keeps one AlarmManager
 * alarm set for the next reminder. loadReminders combines the snapshot's reminders array with the
 * snoozed list. scheduleNextAlarm filters those reminders against a stored reference time and
 * picks the earliest one. It then either cancels the alarm, sets an idle-allowed alarm, or sets an
 * alarm clock. Malformed snapshot or snoozed JSON yields no data instead of an exception, while
 * errors in individual reminder entries are rethrown unchecked.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import it.quavovio.app.MainActivity;
import it.quavovio.app.ReminderReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WidgetReminders {
    private static final String PREFS_NAME = "nido_widgets";

    public static PendingIntent buildReminderIntent(Context context, Reminder reminder, String reminderReceiver) {
        // Both the request code and the nido_notification extra are the hash of the reminder id,
        // so each reminder gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its
        // extras. The intent action is the caller's reminderReceiver string.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, reminder.id.hashCode(), (new Intent(context, ReminderReceiver.class)).setAction(reminderReceiver).putExtra("nido_task", reminder.taskId).putExtra("nido_notification", reminder.id.hashCode()).putExtra("nido_reminder", reminder.toJson().toString()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    public static ArrayList loadReminders(Context context) {
        try {
            JSONObject snapshot = loadSnapshot(context);
            // A missing snapshot or array gives the range 0 until 0, so only snoozed reminders are
            // returned.
            JSONArray reminders = snapshot != null ? snapshot.optJSONArray("reminders") : null;
            IndexRange indices = MathUtils.until(0, reminders != null ? reminders.length() : 0);
            ArrayList result = new ArrayList(CollectionUtils.sizeOf(indices));
            IndexIterator iter = indices.iterator();
            while (iter.hasNext) {
                result.add(ReminderParser.parse(reminders.getJSONObject(iter.nextInt())));
            }

            // Snapshot reminders come first in the result, followed by the snoozed ones.
            return CollectionUtils.plus(result, loadSnoozedReminders(context));
        } catch (Throwable e) {
            // A checked JSONException from getJSONObject or from parsing is rethrown unchanged
            // without being declared.
            throw rethrowUnchecked(e);
        }
    }

    public static void scheduleNextAlarm(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME,  Context.MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        // reminders_shown holds a reference time; a value of zero or less counts as unset.
        long widgetsShown = sharedPref.getLong("reminders_shown", 0);
        Long l = Long.valueOf(widgetsShown);
        if (widgetsShown <= 0) {
            l = null;
        }
        // Once the value is stored, it replaces the current time as the cutoff, so every later
        // call compares reminders against the first run's time.
        if (l != null) {
            currentTimeMillis = l.longValue();
        } else {  // First run: remember the reference time
            sharedPref.edit().putLong("reminders_shown", currentTimeMillis).apply();
        }

        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        Intent intent = new Intent(context, ReminderReceiver.class);
        // Request code 0 with no action or extras: every call reuses this one PendingIntent, so
        // setting an alarm replaces the previous one and cancel removes it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        ArrayList remindersList = loadReminders(context);

        List upcomingList = new ArrayList();
        for (Object o : remindersList) {
            Reminder reminder = (Reminder)o;
            // The comparison is strict, so a reminder exactly at the cutoff is skipped.
            if (reminder.time > currentTimeMillis) {
                upcomingList.add(o);
            }
        }
        Iterator i = upcomingList.iterator();
        Object nextReminder = null;
        if(i.hasNext()) {
            nextReminder = i.next();
            // Earliest reminder wins; on equal times alarm-clock reminders come first
            while (i.hasNext()) {
                Reminder nextReminderCandidate = (Reminder)i.next();
                Reminder nextReminderAux = (Reminder)nextReminder;

                int cmp = Long.valueOf(nextReminderAux.time).compareTo(Long.valueOf(nextReminderCandidate.time));
                if (cmp == 0) {
                    // Example with both reminders at 1000, where the current one is not an alarm
                    // and the candidate is: true.compareTo(false) is 1, so the candidate wins.
                    // With equal time and equal flag, cmp stays 0 and the earlier reminder in the
                    // list is kept.
                    cmp = Boolean.valueOf(!nextReminderAux.alarm).compareTo(Boolean.valueOf(!nextReminderCandidate.alarm));
                }
                if (cmp > 0) {
                    nextReminder = nextReminderCandidate;
                }
            }
        }
        Reminder next = (Reminder) nextReminder;
        // Before Android S (API 31), exact alarms need no permission check; from S on,
        // canScheduleExactAlarms decides.
        boolean canScheduleExact = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms());
        if (next == null) {
            // With no upcoming reminder, any alarm already set through pendingIntent is cancelled.
            alarmManager.cancel(pendingIntent);
            return;
        }

        // An alarm reminder becomes an alarm clock only when exact scheduling is allowed.
        // Otherwise it gets the same idle-allowed alarm as other reminders, which is exact when
        // permitted.
        if (!next.alarm || !canScheduleExact) {
            if (canScheduleExact) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.time, pendingIntent);
            }
            else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.time, pendingIntent);
            }
        }
        else {
            // The show intent opens MainActivity with the reminder's action and day and reuses the
            // top instance. The alarm itself still fires the pendingIntent broadcast.
            Intent openLinkIntent = (new Intent(context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("nido_action", next.action).putExtra("nido_day", next.day);
            PendingIntent openLinkIntentPendent = PendingIntent.getActivity(context, next.id.hashCode(), openLinkIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(next.time, openLinkIntentPendent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        }
    }

    public static JSONObject loadSnapshot(Context context) {
        // A missing key yields null, and the method then returns null.
        String snapshotJson = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("snapshot", (String)null);
        JSONObject snapshot = null;
        if (snapshotJson != null) {
            Object parsed;
            try {
                // Malformed JSON is caught and turned into a failure result, which leaves snapshot
                // null instead of throwing.
                parsed = Result.constructor_impl(new JSONObject(snapshotJson));
            } catch (Throwable e) {
                parsed = Errors.createFailure(e);
            }

            if (!Result.isFailure_impl(parsed)) {
                snapshot = (JSONObject)parsed;
            }
        }

        return snapshot;
    }

    public static List<Reminder> loadSnoozedReminders(Context context) {
        try {
            JSONArray snoozed;
            Object parsed;
            try {
                // A missing key falls back to an empty JSON array string.
                String json = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("reminders_snoozed", "[]");
                parsed = Result.constructor_impl(new JSONArray(json));
            } catch (Throwable e) {
                parsed = Errors.createFailure(e);
            }

            if (!Result.isFailure_impl(parsed)) {
                snoozed = (JSONArray)parsed;
            } else {
                snoozed = null;
            }

            // When the snoozed JSON cannot be parsed, the empty list is returned.
            List result = EmptyList.INSTANCE;
            if (snoozed != null) {
                IndexRange indices = MathUtils.until(0, snoozed.length());
                ArrayList result1 = new ArrayList(CollectionUtils.sizeOf(indices));
                IndexIterator iter = indices.iterator();
                while (iter.hasNext) {
                    result1.add(ReminderParser.parse(snoozed.getJSONObject(iter.nextInt())));
                }

                result = result1;
            }

            return result;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static String getLocalizedString(Context ctx, String key) {
        JSONObject snapshot = loadSnapshot(ctx);
        JSONObject stringsMap = snapshot != null ? snapshot.optJSONObject("strings") : null;
        // org.json's optString returns an empty string for a missing key, so value is null only
        // when the snapshot or the strings object is missing.
        String value = stringsMap != null ? stringsMap.optString(key) : null;
        return value == null ? "" : value;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e); the
        // method never returns normally.
        throw (T) thrown;
    }
}
