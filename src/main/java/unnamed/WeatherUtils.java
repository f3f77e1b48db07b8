/*
 * Weather helpers built around one private preferences file. update picks the newest last-known
 * location, updateLocation stores its rounded coordinates and forces a refresh when they change,
 * refresh throttles and starts a background ForecastFetch, and forecastText formats the cached
 * forecast JSON. The class also implements several small callback interfaces, served by four
 * shared instances.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherUtils implements Transformer, TimeSource, ExceptionCallback, ValueAccessor, SignatureAccessor, RequestHandler {
    public static final WeatherUtils FIRST = new WeatherUtils();
    public static final WeatherUtils SECOND = new WeatherUtils();
    public static final WeatherUtils THIRD = new WeatherUtils();
    public static final WeatherUtils FOURTH = new WeatherUtils();

    public static boolean hasLocationPermission(Context c) {
        return c.checkSelfPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The checks are disjoint ranges: 53 falls in 51 to 57, codes 80 to 82 share the symbol of 61
     * to 67, and 85 and 86 share that of 71 to 77; any other value, including a negative one, gets
     * the last symbol.
     */
    public static String weatherEmoji(int c) {
        if (c == 0) return "\u2600\ufe0f";
        if (c == 1) return "\ud83c\udf24\ufe0f";
        if (c == 2) return "\u26c5";
        if (c == 3) return "\u2601\ufe0f";
        if (c == 45 || c == 48) return "\ud83c\udf2b\ufe0f";
        if (51 <= c && c < 58) return "\ud83c\udf26\ufe0f";
        if ((61 <= c && c < 68) || (80 <= c && c < 83)) return "\ud83c\udf27\ufe0f";
        if ((71 <= c && c < 78) || c == 85 || c == 86) return "\ud83c\udf28\ufe0f";
        if (95 <= c && c < 100) return "\u26c8\ufe0f";
        return "\ud83c\udf21\ufe0f";
    }

    // Starts a background forecast refresh when permission and coordinates are present and the
    // last attempt is at least an hour old, or always when forced.
    public static void refresh(Context c, boolean force) {
        if (!hasLocationPermission(c)) return;
        SharedPreferences p = c.getSharedPreferences("nido_weather", Context.MODE_PRIVATE);
        String lat = p.getString("lat", null);
        if (lat == null) return;
        String lon = p.getString("lon", null);
        if (lon == null) return;
        long now = System.currentTimeMillis();
        // A missing tried value reads as 0, so the first call always passes; with now - tried =
        // 3599999 a call that is not forced returns here.
        if (!force && now - p.getLong("tried", 0L) < 3600000) return;
        // The attempt is recorded before the thread starts, so even a failed fetch blocks unforced
        // retries for an hour.
        p.edit().putLong("tried", now).apply();
        Context ctx = c.getApplicationContext();
        new Thread(new ForecastFetch(lat, lon, p, ctx)).start();
    }

    public static void updateLocation(Context a, Location l) {
        SharedPreferences p = a.getSharedPreferences("nido_weather", Context.MODE_PRIVATE);
        // Locale.US keeps a dot as decimal separator; rounding to two decimals turns 52.5178 into
        // 52.52, so small moves leave the stored strings unchanged.
        String la = String.format(Locale.US, "%.2f", new Object[]{l.getLatitude()});
        String lo = String.format(Locale.US, "%.2f", new Object[]{l.getLongitude()});
        // The comparison must happen before the write below, because afterwards the stored values
        // would always match.
        boolean changed = !ObjectUtils.areEqual(p.getString("lat", null), la)
                || !ObjectUtils.areEqual(p.getString("lon", null), lo);
        p.edit().putString("lat", la).putString("lon", lo).apply();
        if (changed) refresh(a, true);
    }

    public void update(Context c) {
        if (!hasLocationPermission(c)) return;
        LocationManager lm = c.getSystemService(LocationManager.class);
        if (lm == null) return;
        ArrayList locations = new ArrayList<>();
        for (Object obj : CollectionUtils.asIterable(new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER})) {
            String provider = (String) obj;
            Location l = null;
            try {
                // A failure for one provider, of any Throwable type, leaves that provider without
                // a fix instead of stopping the scan.
                l = lm.getLastKnownLocation(provider);
            } catch (Throwable ignored) {
            }
            if (l != null) locations.add(l);
        }
        // The newest fix wins; on equal times the earlier one is kept.
        Location o = null;
        for (Object obj : locations) {
            Location l = (Location) obj;
            if (o == null || o.getTime() < l.getTime()) o = l;
        }
        if (o != null) updateLocation(c, o);
        // A fix at most one hour old ends the method here; an older fix, or none at all, goes on
        // to a current-location request.
        if (o != null && System.currentTimeMillis() - o.getTime() <= 3600000) return;
        // Current-location requests are made only on Android R and later, and only when the
        // network provider is enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        boolean ok = false;
        try {
            ok = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable ignored) {
        }
        if (!ok) return;
        try {
            LocationCompat.getCurrentLocation(
                    lm,
                    c.getMainExecutor(),
                    new CurrentLocationCallback(this, c));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Object apply(Object o) {
        // Casts the input back to byte[]; null passes through, and any other type throws
        // ClassCastException.
        return (byte[]) o;
    }

    // Current conditions when asked for and the cache is under three hours old, else the
    // day's min/max; null when nothing is available or anything fails.
    public static String forecastText(Context c, long nowMs, boolean fresh) {
        // A null context throws here, outside the try, so it is not turned into a null result.
        c.getClass();
        try {
            if (!hasLocationPermission(c)) return null;
            SharedPreferences p = c.getSharedPreferences("nido_weather", Context.MODE_PRIVATE);
            String raw = p.getString("forecast", null);
            if (raw == null) return null;
            JSONObject root = new JSONObject(raw);
            JSONObject current = root.optJSONObject("current");
            // Current conditions are used only when asked for, present and cached under three
            // hours ago; a temperature of 21.6 is then shown as 22.
            if (fresh && current != null
                    && System.currentTimeMillis() - p.getLong("at", 0L) < 10800000) {
                return weatherEmoji(current.getInt("weather_code"))
                        + Math.round(current.getDouble("temperature_2m")) + "\u00b0";
            }
            JSONObject d = root.getJSONObject("daily");
            // Formats nowMs as a local yyyy-MM-dd date so it can be matched against the entries of
            // daily.time.
            String day = DateFormat.format("yyyy-MM-dd", nowMs).toString();
            JSONArray times = d.getJSONArray("time");
            // A linear search for the first index whose time equals today's date; if none matches,
            // match ends as null.
            Iterator iterator = MathUtils.until(0, times.length()).iterator();
            Object match;
            do {
                if (!((IndexIterator) iterator).hasNext) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!ObjectUtils.areEqual(times.getString(((Number) match).intValue()), day));
            Integer i = (Integer) match;
            if (i == null) return null;
            int idx = i.intValue();
            // The min and max are rounded separately: a min of 3.4 and a max of 11.5 give 3/12.
            long mn = Math.round(d.getJSONArray("temperature_2m_min").getDouble(idx));
            long mx = Math.round(d.getJSONArray("temperature_2m_max").getDouble(idx));
            return weatherEmoji(d.getJSONArray("weather_code").getInt(idx)) + mn + "/" + mx + "\u00b0";
        } catch (Throwable e) {
            return null;
        }
    }

    public static final CharSequence toCharSequence(Object o) {
        // Null throws NullPointerException; a CharSequence is returned as it is, and anything else
        // goes through toString.
        Objects.requireNonNull(o);
        if (o instanceof CharSequence) {
            return (CharSequence) o;
        }
        return o.toString();
    }

    @Override
    public void handle(OcrHandler handler, MethodChannelResult callback) {
        // Completes at once with null; the handler is not used.
        callback.complete(null);
    }

    @Override
    public void onFailure(Exception e) {
        // Only logs the failure; nothing is retried.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e);
    }

    @Override
    public long elapsedRealtime() {
        // A monotonic clock counted since boot, unaffected by changes to wall-clock time.
        return SystemClock.elapsedRealtime();
    }

    public void initializeNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, NodeInfoCompat nodeInfo) {
    }

    public Signature[] getSignatures(PackageManager packageManager, String str)
            throws PackageManager.NameNotFoundException {
        // An unknown package throws NameNotFoundException.
        return packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public Object textOf(Object obj) {
        // The cast requires a ScaledRegion; a null label is turned into an empty string.
        String str = ((ScaledRegion) obj).label;
        return str == null ? "" : str;
    }
}
