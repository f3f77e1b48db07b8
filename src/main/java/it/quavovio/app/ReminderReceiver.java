package it.quavovio.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChannelHelper;
import unnamed.LongTextStyle;
import unnamed.CompletionCallback;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.ReminderParser;
import unnamed.Reminder;
import unnamed.WidgetReminders;
import unnamed.CollectionUtils;
import unnamed.SyncScheduler;

/**
 * Gestisce i reminder e gli alarm dei task: riceve l'allarme programmato da
 * {@link WidgetReminders}, calcola cosa deve scattare e pubblica la notifica
 * (canale {@code reminders}, o {@code alarms} se è un alarm).
 *
 * <p>Si attiva in due modi:
 * <ul>
 *   <li>dall'allarme di sistema quando il prossimo reminder deve scattare
 *       (l'intent non ha azione);</li>
 *   <li>da un tocco sulla notifica: azione {@code SNOOZE} (rimanda di 10'),
 *       {@code COMPLETE} (completa il task) o {@code STOP} (spegne l'allarme).</li>
 * </ul>
 */
public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Reminder allegato alla notifica, se presente e leggibile
        Reminder reminder = null;
        String json = intent.getStringExtra("nido_reminder");
        // A missing or unparsable extra leaves reminder null. SNOOZE then only cancels the
        // notification, and the other branches never read it.
        if (json != null) try {
            reminder = ReminderParser.parse(new JSONObject(json));
        } catch (Throwable ignored) {
        }

        String action = intent.getAction();
        // A null action means the system alarm fired, so execution falls through to the
        // due-reminder logic below. An unknown action only reschedules.
        if (action != null) switch (action) {
            case "it.quavovio.app.SNOOZE":
                // Rimanda il reminder di 10 minuti
                new NotificationHelper(context).manager.cancel(null, intent.getIntExtra("nido_notification", 0));
                if (reminder != null) {
                    // The copy keeps the same id, so its notification id (id.hashCode()) and its
                    // entry in the snoozed list stay the same across repeated snoozes.
                    Reminder snoozed = new Reminder(reminder.id, System.currentTimeMillis() + 10 * 60 * 1000,
                            reminder.title, reminder.message, reminder.action, reminder.day, reminder.taskId,
                            reminder.alarm);
                    Iterable<Reminder> all = WidgetReminders.loadSnoozedReminders(context);
                    List<Reminder> kept = new ArrayList<>();
                    // Any earlier snooze of this reminder is dropped, so the list holds at most
                    // one entry per id.
                    for (Reminder r : all) if (!r.id.equals(reminder.id)) kept.add(r);
                    kept.add(snoozed);
                    JSONArray snoozedArray = new JSONArray();
                    for (Reminder r : kept) snoozedArray.put(r.toJson());
                    context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).edit()
                            .putString("reminders_snoozed", snoozedArray.toString()).apply();
                    // This runs after apply(). apply() updates the in-memory preferences at once,
                    // so a later read of "nido_widgets" sees the new list.
                    WidgetReminders.scheduleNextAlarm(context);
                }
                return;
            case "it.quavovio.app.COMPLETE":
                // Segna il task come completato
                String taskIdAction = intent.getStringExtra("nido_task");
                // With no task id there is nothing to complete, and the notification stays
                // visible.
                if (taskIdAction == null) return;
                new NotificationHelper(context).manager.cancel(null, intent.getIntExtra("nido_notification", 0));
                Context appContext = context.getApplicationContext();
                // goAsync() lets the broadcast outlive onReceive while the sync runs. The
                // PendingResult is handed to the callback.
                final PendingResult pr = goAsync();
                SyncScheduler.startSync(appContext, "widgetCompleteMain",
                        CollectionUtils.listOf(taskIdAction), "complete", taskIdAction,
                        new CompletionCallback(appContext, 1, pr));
                return;
            case "it.quavovio.app.STOP":
                // Spegne l'allarme cancellando la notifica
                new NotificationHelper(context).manager.cancel(null, intent.getIntExtra("nido_notification", 0));
                return;
            default:
                // Azione sconosciuta: riprogramma soltanto il prossimo allarme
                WidgetReminders.scheduleNextAlarm(context);
                return;
        }

        // Nessuna azione dall'utente: scatta il reminder dovuto; reminders_shown
        // avanza così ogni reminder scatta una volta sola
        SharedPreferences prefs = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Reminders due up to 30 s ahead fire now. If the alarm arrives slightly early, they are
        // not left for a later pass.
        final long reminderTolerance = 30 * 1000;
        // When the key is missing, shown defaults to now. On first run, reminders already in the
        // past are never fired.
        long shown = prefs.getLong("reminders_shown", now);

        List<Reminder> all = WidgetReminders.loadReminders(context);
        List<Reminder> due = new ArrayList<>();
        // The window is (shown, now + 30 s]. Example: shown = 10:00:00 and now = 10:05:00 select
        // reminders after 10:00:00 up to 10:05:30.
        for (Reminder r : all) if (r.time > shown && r.time <= now + reminderTolerance) due.add(r);

        // Avanza "shown" al più recente dei reminder dovuti, e almeno fino a now
        if (!due.isEmpty()) {
            long newShown = due.get(0).time;
            for (Reminder r : due) if (newShown < r.time) newShown = r.time;
            // A reminder at now + 20 s moves shown to now + 20 s, so it is not fired twice. With
            // nothing due, shown stays where it was.
            prefs.edit().putLong("reminders_shown", Math.max(now, newShown)).apply();
        }

        // Ripulisce gli snooze scaduti
        JSONArray keep = new JSONArray();
        for (Reminder r : WidgetReminders.loadSnoozedReminders(context)) {
            // Snoozed entries at or before now + 30 s are removed from the stored list. Only later
            // ones are kept.
            if (r.time > now + reminderTolerance) keep.put(r.toJson());
        }
        prefs.edit().putString("reminders_snoozed", keep.toString()).apply();

        // Pubblica le notifiche (solo per reminder recenti)
        long tooOld = now - 60 * 60 * 1000;
        for (Reminder r : due) {
            // Reminders older than one hour are still counted as shown by the step above, but they
            // get no notification.
            if (r.time <= tooOld) continue;
            // Without POST_NOTIFICATIONS on API 33+, the reminder is skipped. Because shown has
            // already advanced, it is not retried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) continue;

            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // Channels are created again for every due reminder. Android keeps the sound and
            // vibration an existing channel was first created with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canale standard
                ChannelHelper.prepareChannels();
                nm.createNotificationChannel(ChannelHelper.createRemindersChannel(context.getString(R.string.reminders_channel)));
                // canale allarme
                ChannelHelper.prepareChannels();
                NotificationChannel aCh = ChannelHelper.createAlarmsChannel(context.getString(R.string.alarms_channel));
                // suono predefinito di sistema
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                // This falls back to the notification sound when no default alarm sound is set.
                if (soundUri == null) soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                aCh.setSound(soundUri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                ChannelHelper.enableLights(aCh);
                // The pattern is no delay, 800 ms on, 400 ms off, 800 ms on.
                aCh.setVibrationPattern(new long[]{0, 800, 400, 800});
                ChannelHelper.setShowBadge(aCh);
                ChannelHelper.setBypassDnd(aCh);
                nm.createNotificationChannel(aCh);
            }

            String channel = r.alarm ? "alarms" : "reminders";
            NotificationBuilder nb = new NotificationBuilder(context, channel);
            Notification base = nb.notification;
            base.icon = R.drawable.ic_notification;
            nb.contentTitle = NotificationBuilder.limitCharSequenceLength(r.title);
            nb.contentText = NotificationBuilder.limitCharSequenceLength(r.message);
            LongTextStyle style = new LongTextStyle();
            style.text = NotificationBuilder.limitCharSequenceLength(r.message);
            nb.setStyle(style);
            base.when = r.time;
            nb.category = r.alarm ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER;
            // priorità massima per gli alarm, alta per i reminder
            nb.priority = r.alarm ? Notification.PRIORITY_MAX : Notification.PRIORITY_HIGH;
            nb.setFlag(Notification.FLAG_AUTO_CANCEL, true);

            // apri l'app sul giorno (day) e sull'azione (action) del reminder
            Intent open = new Intent(context, MainActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("nido_action", r.action).putExtra("nido_day", r.day);
            // The request code is per reminder id. FLAG_UPDATE_CURRENT replaces the extras of an
            // existing PendingIntent with the same code.
            nb.contentIntent = PendingIntent.getActivity(context, r.id.hashCode(), open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // azioni: «Completato» solo se il reminder ha un task, sempre «Rimanda»,
            // e «Spegni» per gli alarm
            if (r.taskId != null) nb.actions.add(new NotificationAction(R.drawable.ic_notification,
                    WidgetReminders.getLocalizedString(context, "reminderDone"),
                    WidgetReminders.buildReminderIntent(context, r, "it.quavovio.app.COMPLETE")));
            nb.actions.add(new NotificationAction(R.drawable.ic_notification,
                    WidgetReminders.getLocalizedString(context, "reminderSnooze"),
                    WidgetReminders.buildReminderIntent(context, r, "it.quavovio.app.SNOOZE")));
            if (r.alarm) nb.actions.add(new NotificationAction(R.drawable.ic_notification,
                    WidgetReminders.getLocalizedString(context, "alarmStop"),
                    WidgetReminders.buildReminderIntent(context, r, "it.quavovio.app.STOP")));

            // gli alarm aprono AlarmActivity a schermo intero e restano fissi
            if (r.alarm) {
                // This shares the request code with contentIntent, but it targets another
                // component, so the two PendingIntents stay distinct.
                nb.fullScreenIntent = PendingIntent.getActivity(context, r.id.hashCode(),
                        new Intent(context, AlarmActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                                .putExtra("nido_reminder", r.toJson().toString()),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                nb.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
                nb.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            }

            Notification n = nb.build();
            // This is set on the built Notification. The alarm sound then repeats until the
            // notification is canceled.
            if (r.alarm) n.flags |= android.app.Notification.FLAG_INSISTENT;
            // The same id as the request codes above. Firing the same reminder again replaces its
            // notification.
            new NotificationHelper(context).notify(r.id.hashCode(), n);
        }

        // Programma il prossimo allarme
        WidgetReminders.scheduleNextAlarm(context);
    }
}
