/*
 * Performs one blocking HTTP GET and caches the raw JSON body, so it must run off the main thread.
 * url reads the base from the same prefs that later receive the body, trims it, and appends the
 * encoded coordinates and zone. run opens the connection and reads the body, keeping it only when
 * it parses and has a daily object; it then stamps the time and asks WidgetRefresher to redraw.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The forecast fetch started by {@link WeatherUtils#refresh}: GET {base}/v1/forecast for the stored
 * coordinates. The base URL is the setting "base" in prefs "nido_weather" (default
 * https://api.open-meteo.com). A good answer is stored as "forecast" with its time in "at", and the
 * widgets are redrawn; any other outcome is dropped ("tried" is already stamped).
 */
public final class ForecastFetch implements Runnable {
    public static final String DEFAULT_BASE = "https://api.open-meteo.com";
    /**
     * Applied to both connecting and reading, so each stage may wait up to 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    public final String lat;
    public final String lon;
    public final SharedPreferences prefs;
    public final Context context;

    public ForecastFetch(String lat, String lon, SharedPreferences prefs, Context context) {
        this.lat = lat;
        this.lon = lon;
        this.prefs = prefs;
        this.context = context;
    }

    /** The request URL. The device's zone is sent, since forecastText matches daily dates locally. */
    public String url() throws java.io.UnsupportedEncodingException {
        String base = prefs.getString("base", DEFAULT_BASE);
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        // With trailing slashes already stripped, a base ending in / still yields a single slash
        // before v1; every value is URL-encoded as UTF-8.
        return base + "/v1/forecast?latitude=" + URLEncoder.encode(lat, "UTF-8")
                + "&longitude=" + URLEncoder.encode(lon, "UTF-8")
                + "&current=temperature_2m,weather_code"
                + "&daily=weather_code,temperature_2m_max,temperature_2m_min"
                + "&timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8")
                + "&forecast_days=7";
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            // Any status other than 200 ends the run with nothing stored; the finally block still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            String body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream; bytes are decoded only after all are
                // collected, so a multi-byte character split across reads stays intact.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            // A body that is not JSON throws into the catch, and one without daily is dropped
            // here.
            if (new JSONObject(body).optJSONObject("daily") == null) return;
            prefs.edit().putString("forecast", body).putLong("at", System.currentTimeMillis()).apply();
            WidgetRefresher.refresh(context);
        } catch (Exception e) {
            // Network or format failure: the cached forecast stays as it was.
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
