/*
 * Handles Firebase data messages by their "type" field. "sync" posts work to the main thread and
 * blocks the receiving thread on a latch. "notice" posts a family notification unless the user
 * disabled its kind in the stored snapshot or notification permission is missing. The notification
 * tap opens MainActivity with the nido_action, nido_day and optional nido_task extras that
 * parseLaunchIntent reads. Any other type is ignored.
 */
package it.quavovio.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.Result;

import org.json.JSONObject;

import unnamed.DataMap;
import unnamed.TextOps;
import unnamed.ObjectUtils;
import unnamed.NotificationBuilder;
import unnamed.ChannelFactory;
import unnamed.Errors;
import unnamed.ActivityPoster;
import unnamed.NotificationHelper;
import unnamed.RemoteMessage;

/** Notifiche push famiglia da Firebase (payload dati). */
public final class NidoMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Object type = ((DataMap) message.data()).get("type");
        if (ObjectUtils.areEqual(type, "sync")) {
            // Push "sync": avvia la sincronizzazione sul main thread e la
            // attende al massimo 25 secondi.
            CountDownLatch done = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(
                    new ActivityPoster(this, 23, done));
            try {
                // The boolean result of await is ignored, so after 25 seconds the method returns
                // whether or not the sync finished.
                done.await(25, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked and unwrapped.
                throw rethrow(e);
            }
            return;
        }
        if (!ObjectUtils.areEqual(type, "notice")) return;

        // Notifica solo per i tipi che l'utente ha attivato.
        String kind = ((DataMap) message.data()).get("kind");
        // A notice without a kind is dropped.
        if (kind == null) return;
        boolean enabled = true;
        String raw = getSharedPreferences("nido_widgets", Context.MODE_PRIVATE)
                .getString("snapshot", null);
        // Notifications default to on. Only notify[kind] in the snapshot JSON can turn them off. A
        // missing key, a missing notify object or unreadable JSON all keep the default. For
        // example, notify {"task": false} silences kind task but no other kind.
        if (raw != null) {
            Object value;
            try {
                JSONObject map = new JSONObject(raw)
                        .optJSONObject("notify");
                value = map != null
                        ? Boolean.valueOf(map.optBoolean(kind, true))
                        : null;
            } catch (Throwable e) {
                value = Errors.createFailure(e);
            }
            // A caught failure is treated the same as a null value: no setting.
            Boolean bool = (Boolean) (Result.isFailure_impl(value)
                    ? null : value);
            if (bool != null) enabled = bool.booleanValue();
        }
        if (!enabled) return;

        // On Android 13 and later the notice is dropped silently when POST_NOTIFICATIONS is not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(
                "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        NotificationManager mgr =
                getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelFactory.ensureInit();
            // On Android 8 and later the channel must exist before anything is posted, so it is
            // created for every notice.
            mgr.createNotificationChannel(ChannelFactory.create(
                    getString(R.string.family_channel)));
        }

        // Al tap apre la scheda indicata dalla notifica (task → tasks,
        // altrimenti day) alla data indicata.
        String actionValue = kind.equals("task") ? "tasks" : "day";
        long day;
        String dayValue = ((DataMap) message.data()).get("day");
        // The day falls back to the current time when the field is missing or parseLong returns
        // null.
        Long parsed = dayValue == null
                ? null : TextOps.parseLong(dayValue);
        day = parsed != null ? parsed.longValue() : System.currentTimeMillis();

        // This single value is both the PendingIntent request code and the notification id. A
        // repeat with the same kind, title and body replaces the earlier notification and, through
        // FLAG_UPDATE_CURRENT, its extras. A missing title or body adds the text "null" to the
        // hashed string.
        int base = (kind + ((DataMap) message.data()).get("title")
                + ((DataMap) message.data()).get("body")).hashCode();

        NotificationBuilder b = new NotificationBuilder(this, "family");
        b.notification.icon = R.drawable.ic_notification;
        b.contentTitle = NotificationBuilder
                .limitCharSequenceLength(((DataMap) message.data()).get("title"));
        b.contentText = NotificationBuilder
                .limitCharSequenceLength(((DataMap) message.data()).get("body"));
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);

        boolean taskTap = false;
        String task = ((DataMap) message.data()).get("open");
        // An empty "open" value is treated like a missing one.
        if (task != null && (task.length() > 0)) {
            taskTap = true;
        }
        String taskValue = null;
        if (taskTap) {
            taskValue = task;
        }
        PendingIntent contentIntent;
        // When "open" names a task, the tap routes to action "task" with that task id. Otherwise
        // it goes to "tasks" or "day", chosen by kind.
        if (taskValue != null) {
            // Apre direttamente il task indicato in "open".
            Intent launch = new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launch.putExtra("nido_action", "task");
            launch.putExtra("nido_day", day);
            launch.putExtra("nido_task", taskValue);
            PendingIntent activity = PendingIntent.getActivity(
                    this, base, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            contentIntent = activity;
        } else {
            Intent launch = new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launch.putExtra("nido_action", actionValue);
            launch.putExtra("nido_day", day);
            PendingIntent activity = PendingIntent.getActivity(
                    this, base, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            contentIntent = activity;
        }
        b.contentIntent = contentIntent;
        Notification notification = b.build();
        new NotificationHelper(this).notify(base, notification);
    }

    // Rilancia l'eccezione senza doverla dichiarare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
