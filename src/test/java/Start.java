/*
 * Runs the whole app once under Robolectric as a launch tool whose output is printed, not
 * asserted. It loads a snapshot JSON and registers the four widget providers with bound ids 1 to
 * 4. It then launches MainActivity with a launcher, invite or share intent, while a scripted Dart
 * "main" entrypoint calls takeAction and update with that snapshot. After the main looper idles,
 * it prints the replies and what Java sent to Dart, draws each widget's remote view into a PNG,
 * and prints the next alarm and the posted notifications. Every setting is read through prop.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import it.quavovio.app.*;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.*;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.DartSide;

/** The start: mvn -q test -Dtest=Start [-Dinvite=LINK | -Dshare=TEXT] [-Dsnapshot=FILE] (or env START_INVITE, ...). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * W is the channel the scripted Dart side calls on. SAMPLE is the default snapshot path,
     * relative to the working directory, and only that file gets its times shifted.
     */
    static final String W = "it.quavovio.app/widgets", SAMPLE = "stubs/sample-snapshot.json";

    /**
     * A system property wins, then the environment variable START_ plus the upper-cased name, then
     * dflt. For example, prop("out", ...) reads -Dout first and then START_OUT.
     */
    static String prop(String name, String dflt) {
        String v = System.getProperty(name);
        return v != null ? v : System.getenv().getOrDefault("START_" + name.toUpperCase(), dflt);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String file = prop("snapshot", SAMPLE);
        // The whole file is read as UTF-8, so a missing snapshot file fails with an exception
        // before anything is launched.
        String json = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
        // The sample is of 2025-06-10 in Rome: it moves to today, at the same wall-clock times here.
        final String snapshot = file.equals(SAMPLE) ? shift(new JSONObject(json), LocalDate.of(2025, 6, 10).until(LocalDate.now(), java.time.temporal.ChronoUnit.DAYS)).toString() : json;

        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        Class<?>[] kinds = {DayWidget.class, WeekWidget.class, ShoppingWidget.class, HabitsWidget.class};
        // Provider i is bound to widget id i + 1, and the drawing loop below fetches views by the
        // same ids, so both loops must walk kinds in the same order.
        for (int i = 0; i < kinds.length; i++) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, kinds[i]);
            shadowOf(awm).addInstalledProvider(info);
            // The options give 320 dp minimum width and 400 dp maximum height, the same size the
            // widgets are drawn at below.
            Bundle size = new Bundle();
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 400);
            awm.bindAppWidgetIdIfAllowed(i + 1, info.provider, size);
        }

        // DartSide is reset before the entrypoint is registered, so state from an earlier run in
        // the same JVM does not mix into this launch.
        DartSide.reset();
        final ArrayList<DartSide.Reply> replies = new ArrayList<>();
        // When the app starts the "main" entrypoint, the handler first asks for the pending launch
        // action and then pushes the snapshot. That leaves replies with two entries in that order,
        // which the print below reads by index; if the entrypoint never ran, replies.get(0) would
        // throw.
        DartSide.onEntrypoint("main", (engine, args) -> {
            replies.add(engine.engine.messenger.callFromDart(W, "takeAction", null));
            replies.add(engine.engine.messenger.callFromDart(W, "update", snapshot));
        });
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String invite = prop("invite", null), share = prop("share", null);
        // An invite takes precedence over a share. A value containing a colon is used as a full
        // URI, while a bare code becomes the invito query parameter of the app's link,
        // URL-encoded, so "fam 42" turns into "fam%2042".
        if (invite != null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(invite.contains(":") ? invite : "https://quavovio.it/?invito=" + Uri.encode(invite)));
        else if (share != null) intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        // setClass changes the intent in place and returns it, so this print also points the
        // intent at MainActivity before it is built.
        System.out.println("Launching MainActivity with " + intent.setClass(app, MainActivity.class) + " " + intent.getExtras());
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs everything queued on the main looper, so the Dart calls and the widget redraws they
        // cause finish before the replies are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("takeAction -> " + replies.get(0) + "\nupdate -> " + replies.get(1));
        for (DartSide.Sent sent : DartSide.sent) System.out.println("Java -> Dart: " + sent);

        File out = new File(prop("out", "target/start"));
        out.mkdirs();
        float density = app.getResources().getDisplayMetrics().density;
        for (int i = 0; i < kinds.length; i++) {
            // DayWidget becomes "day", which names both the log line and the PNG file.
            String kind = kinds[i].getSimpleName().replace("Widget", "").toLowerCase();
            // Null when the provider never pushed a view for that id.
            View view = shadowOf(awm).getViewFor(i + 1);
            if (view == null) {
                System.out.println(kind + " widget never drawn");
                continue;
            }
            // The 320 × 400 dp widget size is converted to pixels; at density 2 this gives 640 ×
            // 800.
            int w = (int) (320 * density), h = (int) (400 * density);
            FrameLayout frame = new FrameLayout(app);
            frame.addView(view);
            // A detached view has no size until it is measured and laid out, and EXACTLY forces
            // the frame to the bitmap's size so the drawing fills it.
            frame.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            frame.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frame.draw(new Canvas(bitmap));
            File png = new File(out, kind + ".png");
            try (FileOutputStream os = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println(kind + " widget drawn to " + png);
        }

        // Only the earliest scheduled alarm is shown. Its trigger time is printed in the local
        // zone, together with its saved intent, and marked as an alarm clock when it carries
        // AlarmClockInfo.
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        System.out.println("Next reminder alarm: " + (alarm == null ? "none" : Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.systemDefault())
                + (alarm.getAlarmClockInfo() != null ? " (alarm clock) " : " ") + shadowOf(alarm.operation).getSavedIntent()));
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        System.out.println("Notifications posted: " + shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /**
     * Walks the JSON tree and changes it in place. Every numeric value under a key that is exactly
     * start, end, anchor, day or time is read as a Europe/Rome wall-clock time, moved by days, and
     * turned back into millis in the default zone. So 09:00 in Rome on the sample day becomes
     * 09:00 local on the day that is days later, keeping the wall time across zone and DST
     * differences. Every other value is recursed into; non-container values are left unchanged.
     * Returns the same node it was given.
     */
    static Object shift(Object node, long days) throws Exception {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) shift(((JSONArray) node).get(i), days);
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            // The keys are copied into a list first, so the object can be written while its keys
            // are walked.
            for (String key : toList(o.keys())) {
                Object v = o.get(key);
                // matches needs the whole key to match, so a key like "startTime" is recursed into
                // rather than shifted.
                if (!(v instanceof Number) || !key.matches("start|end|anchor|day|time")) shift(v, days);
                else o.put(key, Instant.ofEpochMilli(((Number) v).longValue()).atZone(ZoneId.of("Europe/Rome")).toLocalDateTime()
                        .plusDays(days).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        return node;
    }

    /**
     * Drains the iterator into a new list; the iterator is used up afterwards.
     */
    static ArrayList<String> toList(java.util.Iterator<String> it) {
        ArrayList<String> l = new ArrayList<>();
        it.forEachRemaining(l::add);
        return l;
    }
}
