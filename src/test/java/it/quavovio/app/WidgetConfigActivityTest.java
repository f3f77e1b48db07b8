/*
 * Tests the widget configuration screen, which a launcher opens with a widget id and which talks
 * to a Dart screen over the widget_config channel. Setup seeds the "nido_widgets" preferences with
 * a JSON snapshot from the test resources and keeps weather requests local. bind registers which
 * widget provider owns an id, and that decides the kind the screen reports. The Dart calls "load",
 * "preview", "save" and "askLocation" are driven through DartSide, and each call drains the main
 * looper before its reply is checked. Settings are stored per widget under keys prefixed with its
 * id, such as "31.opacity".
 */
package it.quavovio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.DartSide;

/** The widget configuration screen (WidgetConfigActivity with Dart's "widgetConfigMain" on the widget_config channel). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetConfigActivityTest {
    private static final String CHANNEL = "it.quavovio.app/widget_config";
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    private Application app;
    private SharedPreferences widgets;

    @Before
    public void setUp() throws Exception {
        DartSide.reset();
        app = RuntimeEnvironment.getApplication();
        // The widgets and the screen read both their settings and the snapshot from this
        // preferences file.
        widgets = app.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        try (InputStream in = getClass().getResourceAsStream("/widget_snapshot.json")) {
            // With the "\\A" delimiter, Scanner returns the whole stream as one token; commit
            // writes synchronously, so an activity built afterwards reads it.
            widgets.edit().putString("snapshot", new Scanner(in, "UTF-8").useDelimiter("\\A").next()).commit();
        }
        // No weather fetch may leave the machine.
        app.getSharedPreferences("nido_weather", Context.MODE_PRIVATE).edit().putString("base", "http://127.0.0.1:9").commit();
    }

    private void bind(int id, Class<?> provider) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // The provider must be installed and the id bound to it for AppWidgetManager to report
        // this class for the id; "load" derives its week, shopping and habits flags from that.
        manager.addInstalledProvider(info);
        manager.bindAppWidgetId(id, info.provider);
    }

    private static ActivityController<WidgetConfigActivity> open(int id) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the activity through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup();
    }

    private static DartSide.Reply call(String method, Object args) {
        DartSide.Reply reply = DartSide.call(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException. Insertion order does not matter to the asserts, since
        // Map.equals ignores it.
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    @Test
    public void withoutWidgetIdFinishesAtOnceAndLeavingWithoutSavingStaysCanceled() {
        WidgetConfigActivity bare = Robolectric.buildActivity(WidgetConfigActivity.class, new Intent()).setup().get();
        // Without EXTRA_APPWIDGET_ID there is nothing to configure, so the screen finishes while
        // it is created, with RESULT_CANCELED.
        assertTrue(bare.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bare).getResultCode());

        bind(21, DayWidget.class);
        ActivityController<WidgetConfigActivity> controller = open(21);
        WidgetConfigActivity activity = controller.get();
        assertEquals("widgetConfigMain", DartSide.engine().engine.entrypoint);
        assertFalse(activity.isFinishing());
        // Leaving the screen unsaved by stopping it finishes it, still canceled, and the result
        // intent still carries the widget id.
        controller.pause().stop();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(21, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void loadReportsKindSettingsAndListsWithWeatherOnlyWhilePermitted() {
        bind(31, WeekWidget.class);
        bind(32, ShoppingWidget.class);
        // Stored keys differ from the names load reports: "start", "end" and "thin" come back as
        // dayStart, dayEnd and thinHours.
        widgets.edit().putInt("31.start", 8).putInt("31.end", 20).putInt("31.opacity", 60).putInt("31.days", 5)
                .putInt("31.layout", 1).putBoolean("31.monday", true).putBoolean("31.moments", false)
                .putBoolean("31.thin", false).putBoolean("31.weather", true).putString("31.list", "l1").commit();
        // The Dart screen asks for its settings as soon as it starts.
        AtomicReference<DartSide.Reply> loaded = new AtomicReference<>();
        // Registered before open, so the call fires when the widgetConfigMain engine starts; the
        // AtomicReference carries the reply out of the lambda.
        DartSide.onEntrypoint("widgetConfigMain", (engine, args) -> loaded.set(engine.engine.messenger.callFromDart(CHANNEL, "load", null)));
        open(31);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> lists = map("l1", "Groceries");
        // Weather is stored as true but reported as false, because coarse location has not been
        // granted; "lists" maps the snapshot's list ids to their titles.
        assertEquals(map("week", true, "shopping", false, "habits", false, "dayStart", 8, "dayEnd", 20, "opacity", 60,
                "days", 5, "layout", 1, "monday", true, "moments", false, "thinHours", false, "weather", false,
                "list", "l1", "lists", lists), loaded.get().get());

        shadowOf(app).grantPermissions(COARSE);
        // Once COARSE is granted, the same stored flag is reported as true.
        assertEquals(true, ((Map<?, ?>) call("load", null).get()).get("weather"));

        // Without a snapshot the lists are empty.
        widgets.edit().remove("snapshot").commit();
        open(32);
        shadowOf(Looper.getMainLooper()).idle();
        // The defaults for a widget with no stored keys: start 7, end 22, full opacity, seven
        // days, layout 0, moments and thin hours on.
        assertEquals(map("week", false, "shopping", true, "habits", false, "dayStart", 7, "dayEnd", 22, "opacity", 100,
                "days", 7, "layout", 0, "monday", false, "moments", true, "thinHours", true, "weather", false,
                "list", "", "lists", map()), call("load", null).get());
    }

    @Test
    public void previewRendersThatKindAsPngWithoutSaving() {
        bind(41, HabitsWidget.class);
        bind(42, WeekWidget.class);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180);
        // The size the launcher reports: the preview takes the minimum width and the maximum
        // height, in dp.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(42, size);
        float density = app.getResources().getDisplayMetrics().density;

        open(41);
        // Only opacity and days are passed, and days arrives as a String here.
        byte[] png = (byte[]) call("preview", map("opacity", 50, "days", "3")).get();
        // The reply must begin with the PNG file signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // With no size options the preview is 320 by 400 dp, multiplied by density and truncated
        // to whole pixels.
        assertEquals((int) (320 * density), bitmap.getWidth());
        assertEquals((int) (400 * density), bitmap.getHeight());
        // The background, inside the 8 dp padding, shows the previewed opacity (50% of 255).
        assertEquals(127, bitmap.getPixel((int) (3 * density), bitmap.getHeight() / 2) >>> 24, 2);
        // Preview values are only rendered and are never written to the preferences.
        assertFalse(widgets.contains("41.opacity"));
        assertFalse(widgets.contains("41.days"));

        open(42);
        png = (byte[]) call("preview", null).get();
        bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals((int) (250 * density), bitmap.getWidth());
        // 250 dp wide by 180 dp high, taken from the options set above.
        assertEquals((int) (180 * density), bitmap.getHeight());
    }

    @Test
    public void previewThatFailsToRenderAnswersNull() {
        bind(43, HabitsWidget.class);
        // A habit without cells makes the habits widget throw while it is built.
        widgets.edit().putString("snapshot", widgets.getString("snapshot", null)
                .replace("\"strength\":64,\"cells\":[", "\"strength\":64,\"cells\":[],\"x\":[")).commit();
        open(43);
        DartSide.Reply reply = call("preview", map("opacity", 80));
        // The reply is answered, not left pending, and its value is null.
        assertTrue(reply.done);
        assertNull(reply.get());
    }

    @Test
    public void saveStoresSettingsRedrawsThatWidgetAndFinishesOk() {
        bind(51, ShoppingWidget.class);
        bind(52, DayWidget.class);
        ActivityController<WidgetConfigActivity> controller = open(51);
        WidgetConfigActivity activity = controller.get();
        // "dayStart" arrives as a String, which applyConfig ignores.
        DartSide.Reply reply = call("save", map("list", "l1", "opacity", 70, "monday", true, "dayStart", "9"));
        assertTrue(reply.done);
        assertNull(reply.get());
        assertEquals("l1", widgets.getString("51.list", null));
        assertEquals(70, widgets.getInt("51.opacity", 0));
        assertTrue(widgets.getBoolean("51.monday", false));
        // The stored start is the default 7 even though "dayStart" was sent, so save writes the
        // full set of settings, with defaults for missing or mistyped values.
        assertEquals(7, widgets.getInt("51.start", 0));
        // Only the configured widget's keys are written.
        assertFalse(widgets.contains("52.list"));
        ShadowActivity shadow = shadowOf(activity);
        // A successful save returns RESULT_OK with the widget id and finishes, unlike leaving
        // without saving.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(51, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // The shopping widget is redrawn with the chosen list as its title (1 item open).
        TextView title = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(51).findViewById(R.id.title);
        assertEquals("Groceries · 1", title.getText().toString());
    }

    /** Android's answer to the permission dialog, delivered as the system delivers it. */
    private void answer(Activity activity, boolean granted) {
        if (granted) shadowOf(app).grantPermissions(COARSE);
        // The extras use the keys the framework puts in a permission result; 0 and -1 are
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {COARSE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {granted ? 0 : -1});
        // The "@android:requestPermissions:" who string and request code 2 make Activity route
        // this result to onRequestPermissionsResult, as it does for a real dialog.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 2, Activity.RESULT_OK, result);
    }

    @Test
    public void askLocationRefreshesWithPermissionElseAsksAndAnswersWithTheResult() {
        bind(61, DayWidget.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.19);
        here.setTime(System.currentTimeMillis());
        // The source of the coordinates that the refresh writes into the weather preferences.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        SharedPreferences weather = app.getSharedPreferences("nido_weather", Context.MODE_PRIVATE);

        WidgetConfigActivity activity = open(61).get();
        DartSide.Reply reply = call("askLocation", null);
        // Without the permission the reply stays pending while the dialog is requested.
        assertFalse(reply.done);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertArrayEquals(new String[] {COARSE}, asked.requestedPermissions);
        answer(activity, false);
        // A denial answers false and stores no coordinates.
        assertEquals(false, reply.get());
        assertNull(weather.getString("lat", null));

        reply = call("askLocation", null);
        answer(activity, true);
        assertEquals(true, reply.get());
        // A grant answers true and refreshes the location; 45.4642 is stored as "45.46", with two
        // decimals.
        assertEquals("45.46", weather.getString("lat", null));
        // The pending callback is cleared once it has answered.
        assertNull(activity.pendingPermissionCallback);

        weather.edit().remove("lat").commit();
        // With the permission already held, askLocation answers true at once, with no dialog, and
        // writes again the coordinates removed above.
        assertEquals(true, call("askLocation", null).get());
        assertEquals("9.19", weather.getString("lon", null));
        assertEquals("45.46", weather.getString("lat", null));
    }
}
