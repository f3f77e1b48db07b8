/*
 * Tests WeatherUtils and the weather shown in the app's widgets against a local ForecastServer
 * that serves a CSV written fresh for each test. Location fixes come from Robolectric's
 * ShadowLocationManager. Weather state lives in the "nido_weather" preferences: "base" is the
 * server URL, "lat" and "lon" hold the rounded position, "tried" is the time of the last attempt,
 * "at" is the time of the stored forecast and "forecast" holds its JSON. Fetches run on background
 * threads, so every call that may start one is wrapped in fetching(), which joins those threads
 * before the assertions run.
 */
package unnamed;

import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.location.LocationManager.PASSIVE_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import forecast.ForecastServer;
import it.quavovio.app.DayWidget;
import it.quavovio.app.MainActivity;
import it.quavovio.app.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private static final String CLOUD = "\u2601\ufe0f", RAIN = "\ud83c\udf27\ufe0f", SUN = "\u2600\ufe0f",
            STORM = "\u26c8\ufe0f";
    private static final long HOUR = 3_600_000L, DAY = 86_400_000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private Application app;
    private SharedPreferences wp;
    private ShadowLocationManager slm;

    @Before
    public void setUp() throws Exception {
        // DartSide and SyncScheduler.channel are static, so anything an earlier test's
        // MainActivity registered there is cleared.
        DartSide.reset();
        SyncScheduler.channel = null;
        app = RuntimeEnvironment.getApplication();
        // The CSV rows use today's and tomorrow's dates from the moment the test runs, so the days
        // passed to text() are always covered.
        LocalDate today = LocalDate.now();
        String t = today.toString(), m = today.plusDays(1).toString();
        Path csv = tmp.newFile("forecast.csv").toPath();
        // A request at 45.46/9.19 gets the lago rows and one at 38.12/13.36 gets the mare rows.
        // The asserted texts round half up: 4.4/11.6 becomes 4/12, 2.0/7.5 becomes 2/8, 14.2/22.7
        // becomes 14/23 and 12.0/18.4 becomes 12/18.
        Files.writeString(csv, "station,lat,lon,elevation,timezone,date,weather_code,temperature_2m_min,temperature_2m_max\n"
                + "lago,45.46,9.19,122,Europe/Rome," + t + ",3,4.4,11.6\nlago,45.46,9.19,122,Europe/Rome," + m + ",61,2.0,7.5\n"
                + "mare,38.12,13.36,14,Europe/Rome," + t + ",0,14.2,22.7\nmare,38.12,13.36,14,Europe/Rome," + m + ",95,12.0,18.4\n");
        // Port 0 lets the system pick a free port, and the base URL below is built from the port
        // actually bound.
        server = ForecastServer.start(0, csv);
        wp = app.getSharedPreferences("nido_weather", 0);
        // clear() makes every test start with no position, no forecast and no timestamps.
        wp.edit().clear().putString("base", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // Without coarse location permission the text is null, as the last check of the text test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        slm = shadowOf(app.getSystemService(LocationManager.class));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The fix time is set age milliseconds in the past, so each test controls how stale a fix
     * looks.
     */
    private static Location fix(String provider, double lat, double lon, long age) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis() - age);
        return l;
    }

    /** Runs the action, then joins the fetch threads it started (bounded). */
    private static void fetching(Runnable action) throws InterruptedException {
        // Threads alive before the action are skipped. New threads with the default "Thread-" name
        // are taken to be fetches and joined for at most 20 s each.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (before.contains(t) || !t.getName().startsWith("Thread-")) continue;
            t.join(20_000);
            assertFalse("fetch still running", t.isAlive());
        }
    }

    private void at(String lat, String lon) {
        wp.edit().putString("lat", lat).putString("lon", lon).commit();
    }

    private String text(long dayMs, boolean fresh) {
        return WeatherUtils.forecastText(app, dayMs, fresh);
    }

    private String currentText(String emoji) throws Exception {
        JSONObject current = new JSONObject(wp.getString("forecast", null)).getJSONObject("current");
        return emoji + Math.round(current.getDouble("temperature_2m")) + "\u00b0";
    }

    @Test
    public void newestFixIsStoredRoundedAndAMoveForcesAFetch() throws Exception {
        // The network fix is 20 minutes old and the passive fix 40 minutes, so the newer network
        // fix wins and is rounded: 45.4649 becomes 45.46 and 9.1873 becomes 9.19.
        slm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 45.4649, 9.1873, 20 * 60_000));
        slm.setLastKnownLocation(PASSIVE_PROVIDER, fix(PASSIVE_PROVIDER, 38.1157, 13.3615, 40 * 60_000));
        fetching(() -> WeatherUtils.FIRST.update(app));
        assertEquals("45.46", wp.getString("lat", null));
        assertEquals("9.19", wp.getString("lon", null));
        // A fix younger than an hour exists, so no location request is made.
        assertTrue(slm.getLocationRequests(NETWORK_PROVIDER).isEmpty());
        assertEquals(RAIN + "2/8\u00b0", text(System.currentTimeMillis() + DAY, false));

        long tried = wp.getLong("tried", 0);
        fetching(() -> WeatherUtils.FIRST.update(app));
        // Same position within the hour, so "tried" is unchanged and no refetch happened.
        assertEquals(tried, wp.getLong("tried", 0));

        // The passive fix is now 1 minute old and newer than the network fix. The rounded position
        // moves to mare, which forces a fetch even though the last one was recent.
        slm.setLastKnownLocation(PASSIVE_PROVIDER, fix(PASSIVE_PROVIDER, 38.1157, 13.3615, 60_000));
        fetching(() -> WeatherUtils.FIRST.update(app));
        assertEquals("38.12", wp.getString("lat", null));
        assertEquals("13.36", wp.getString("lon", null));
        assertEquals(STORM + "12/18\u00b0", text(System.currentTimeMillis() + DAY, false));
    }

    @Test
    public void missingOrHourOldFixAsksForTheCurrentLocation() throws Exception {
        // While the network provider is disabled, no location request is registered.
        slm.setProviderEnabled(NETWORK_PROVIDER, false);
        WeatherUtils.FIRST.update(app);
        assertTrue(slm.getLocationRequests(NETWORK_PROVIDER).isEmpty());
        slm.setProviderEnabled(NETWORK_PROVIDER, true);
        WeatherUtils.FIRST.update(app);
        // No fix is available, so a request is registered but no position is stored until a
        // location arrives.
        assertNull(wp.getString("lat", null));
        assertEquals(1, slm.getLocationRequests(NETWORK_PROVIDER).size());
        fetching(() -> {
            // The simulated location is delivered through the main looper. idle() runs the
            // listener, which stores the position and starts the fetch that fetching() then joins.
            slm.simulateLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 45.46, 9.19, 0));
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("45.46", wp.getString("lat", null));
        assertEquals(CLOUD + "4/12\u00b0", text(System.currentTimeMillis(), false));

        slm.setLastKnownLocation(NETWORK_PROVIDER, null);
        // A passive fix just over an hour old (HOUR + 60 s) still sets the position to 38.12, and
        // the network provider still shows one request.
        slm.setLastKnownLocation(PASSIVE_PROVIDER, fix(PASSIVE_PROVIDER, 38.12, 13.36, HOUR + 60_000));
        fetching(() -> WeatherUtils.FIRST.update(app));
        assertEquals("38.12", wp.getString("lat", null));
        assertEquals(1, slm.getLocationRequests(NETWORK_PROVIDER).size());
    }

    @Test
    public void refreshFetchesAtMostOnceAnHourUnlessForced() throws Exception {
        // at() writes the position straight into the preferences, bypassing location updates.
        at("45.46", "9.19");
        fetching(() -> WeatherUtils.refresh(app, false));
        long tried = wp.getLong("tried", 0);
        // A successful fetch records "tried" and an "at" that is not earlier than it.
        assertTrue(wp.getLong("at", 0) >= tried && tried > 0);
        assertEquals(CLOUD + "4/12\u00b0", text(System.currentTimeMillis(), false));

        at("38.12", "13.36");
        // Within the hour, a non-forced refresh skips the fetch even though the stored position
        // changed, so lago's text remains.
        fetching(() -> WeatherUtils.refresh(app, false));
        assertEquals(tried, wp.getLong("tried", 0));
        assertEquals(CLOUD + "4/12\u00b0", text(System.currentTimeMillis(), false));

        // Backdating "tried" by more than an hour lets the non-forced refresh fetch mare's
        // forecast.
        wp.edit().putLong("tried", System.currentTimeMillis() - HOUR - 1000).commit();
        fetching(() -> WeatherUtils.refresh(app, false));
        assertEquals(SUN + "14/23\u00b0", text(System.currentTimeMillis(), false));

        at("45.46", "9.19");
        // force = true fetches at once despite the recent "tried".
        fetching(() -> WeatherUtils.refresh(app, true));
        assertEquals(CLOUD + "4/12\u00b0", text(System.currentTimeMillis(), false));
    }

    @Test
    public void refusedRequestOrNoPositionLeavesTheStoredForecast() throws Exception {
        // With no stored position, even a forced refresh does not record an attempt.
        fetching(() -> WeatherUtils.refresh(app, true));
        assertFalse(wp.contains("tried"));

        String kept = "{\"daily\":{\"time\":[\"" + LocalDate.now() + "\"],\"weather_code\":[2],"
                + "\"temperature_2m_min\":[1.2],\"temperature_2m_max\":[3.6]}}";
        wp.edit().putString("forecast", kept).putLong("at", 5).commit();
        // Latitude 95 lies outside the valid range. The attempt is recorded in "tried", but the
        // kept forecast and its "at" stay untouched.
        at("95.00", "9.19");
        fetching(() -> WeatherUtils.refresh(app, true));
        assertTrue(wp.getLong("tried", 0) > 0);
        assertEquals(kept, wp.getString("forecast", null));
        assertEquals(5, wp.getLong("at", 0));
        // Although fresh is true, "at" = 5 is far too old, so the day range is shown: code 2 with
        // 1.2/3.6 rounded to 1/4.
        assertEquals("\u26c51/4\u00b0", text(System.currentTimeMillis(), true));
    }

    @Test
    public void textIsCurrentWhileFreshElseTheDaysRangeAndNullWithoutPermissionOrForecast() throws Exception {
        long now = System.currentTimeMillis();
        // With no forecast stored, the text is null.
        assertNull(text(now, true));
        at("45.46", "9.19");
        fetching(() -> WeatherUtils.refresh(app, true));
        // Right after a fetch, a fresh request shows the current temperature rather than the day's
        // range.
        assertEquals(currentText(CLOUD), text(now, true));
        assertEquals(CLOUD + "4/12\u00b0", text(now, false));
        // A day ten days ahead is outside the forecast, which gives null.
        assertNull(text(now + 10 * DAY, false));

        // A forecast just over 3 hours old no longer counts as fresh, so the day's range is shown
        // instead.
        wp.edit().putLong("at", now - 3 * HOUR - 1000).commit();
        assertEquals(CLOUD + "4/12\u00b0", text(now, true));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permission denied, the text is null even though a forecast is stored.
        assertNull(text(now, false));
    }

    @Test
    public void widgetsChannelAndDayWidgetHeaderShowTheText() throws Exception {
        // A 5-minute-old fix at mare. The activity's setup triggers the location update and the
        // fetch.
        slm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 38.1157, 13.3615, 5 * 60_000));
        fetching(() -> Robolectric.buildActivity(MainActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idle();
        String expected = currentText(SUN);
        // The reply to the "weather" call on the widgets channel arrives only after the main
        // looper runs.
        DartSide.Reply r = DartSide.call(SyncScheduler.WIDGETS_CHANNEL, "weather", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, r.get());

        WidgetHost.snapshot("\"events\":[]");
        // The weather header is switched on per widget id. Widget 5 has the flag and shows the
        // text; widget 6 lacks it and its header is GONE.
        app.getSharedPreferences("nido_widgets", 0).edit().putBoolean("5.weather", true).commit();
        TextView header = WidgetHost.place(DayWidget.class, 5, 300, 400).findViewById(R.id.weather);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(expected, header.getText().toString());
        assertEquals(View.GONE, WidgetHost.place(DayWidget.class, 6, 300, 400).findViewById(R.id.weather).getVisibility());
    }
}
