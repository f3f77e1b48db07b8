/*
 * Shows a full-screen alarm for one reminder, including over the lock screen. The reminder arrives
 * as JSON in the "nido_reminder" extra. onCreate parses it and closes at once when the extra is
 * absent or unreadable. Otherwise it builds a centred vertical layout in code: the time, the
 * title, the message and the action buttons. Every button is made by createButton, and its click
 * goes to a ButtonClickListener that holds the activity, an action string and the reminder. A
 * later intent replaces the current one and restarts the activity so onCreate runs again.
 */
package it.quavovio.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.KeyguardUnlocker;
import unnamed.Api27Impl;
import unnamed.ButtonClickListener;
import unnamed.ReminderParser;
import unnamed.WidgetReminders;
import unnamed.Reminder;

/** Schermata fullscreen dell'allarme (mostrata anche sopra la lockscreen). */
public final class AlarmActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 27 and later the lock-screen and screen-on behaviour go through the helper calls.
        // The keyguard is dismissed only when the KeyguardManager service is available. Older
        // versions set the matching window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Api27Impl.setShowWhenLocked(this);
            Api27Impl.setTurnScreenOn(this);
            KeyguardManager km = getSystemService(KeyguardManager.class);
            if (km != null) KeyguardUnlocker.dismiss(km, this);
        } else {
            //noinspection deprecation
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }


        Reminder reminder = null;
        String raw = getIntent().getStringExtra("nido_reminder");
        if (raw != null) {
            // Any failure is swallowed, whether the JSON is malformed or the parser throws, and
            // reminder stays null.
            try {
                reminder = ReminderParser.parse(new JSONObject(raw));
            } catch (Throwable ignored) {
                // promemoria non leggibile: l'activity viene chiusa
            }
        }

        if (reminder == null) { finish(); return; }
        final Reminder r = reminder;

        float density = getResources().getDisplayMetrics().density;
        // Converts 24 dp to pixels. At density 2.0, pad is 48 px, so the title gets 48 px above
        // and 24 px below, and the body gets 96 px below.
        int pad = (int) (24 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);

        TextView time = new TextView(root.getContext());
        // r.time is read as epoch milliseconds and shown in the short time format of the default
        // locale.
        time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(r.time)));
        time.setTextSize(56);
        time.setGravity(Gravity.CENTER);
        root.addView(time);

        TextView title = new TextView(root.getContext());
        title.setText(r.title);
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, pad / 2);
        root.addView(title);

        TextView body = new TextView(root.getContext());
        body.setText(r.message);
        body.setTextSize(16);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, 0, 0, pad * 2);
        root.addView(body);

        // The done button appears only when taskId is non-null. Snooze and stop are always
        // added.
        if (r.taskId != null) {
            Button done = createButton(this, r, WidgetReminders.getLocalizedString(root.getContext(), "reminderDone"), "it.quavovio.app.COMPLETE");
            root.addView(done);
        }

        Button snooze = createButton(this, r, WidgetReminders.getLocalizedString(root.getContext(), "reminderSnooze"), "it.quavovio.app.SNOOZE");
        root.addView(snooze);

        Button stop = createButton(this, r, WidgetReminders.getLocalizedString(root.getContext(), "alarmStop"), "it.quavovio.app.STOP");
        root.addView(stop);

        setContentView(root);
    }

    /**
     * The listener gets the action string that identifies the button, and the order of the addView
     * calls decides the on-screen order: done, snooze, stop.
     */
    public static final Button createButton(AlarmActivity activity, Reminder r, String label, String action) {
        Button b = new Button(activity);
        b.setText(label);
        b.setTextSize(20);
        b.setOnClickListener(new ButtonClickListener(activity, action, r));
        return b;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come before recreate, so that the recreated activity's getIntent
        // returns the new alarm's extras rather than the old ones.
        setIntent(intent);
        // Ricrea l'activity per mostrare il nuovo allarme
        recreate();
    }
}
