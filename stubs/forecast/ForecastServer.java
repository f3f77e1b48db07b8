// Stand-in for the Open-Meteo forecast API (GET /v1/forecast), answering from a small CSV data file on 127.0.0.1.
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A local forecast server in the shape of Open-Meteo's {@code GET /v1/forecast}.
 *
 * <p>Run: {@code java stubs/forecast/ForecastServer.java --port 8089 --data stubs/forecast/forecast-data.csv}
 * (port 0 picks a free one; the chosen URL is printed). In-process: {@link #start(int, Path)}, then
 * put {@code "http://127.0.0.1:" + server.getAddress().getPort()} as "base" in prefs "nido_weather".
 *
 * <p>Data file (CSV, header line first):
 * {@code station,lat,lon,elevation,timezone,date,weather_code,temperature_2m_min,temperature_2m_max}.
 * {@code date} is {@code yyyy-MM-dd} (that day) or {@code MM-dd} (a climatology row for every year).
 * A day takes the station's exact-date row, else its MM-dd row, else its nearest earlier row (by
 * month and day, wrapping around the year).
 *
 * <p>Each request line is printed to stdout.
 */
public final class ForecastServer {
    /**
     * Only these two current and three daily variable names are accepted, while Open-Meteo accepts
     * many more; any other name in "current" or "daily" gets a 400 from variables() here.
     */
    static final List<String> CURRENT_VARS = Arrays.asList("temperature_2m", "weather_code");
    static final List<String> DAILY_VARS = Arrays.asList("weather_code", "temperature_2m_max", "temperature_2m_min");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    /** One row of the data file. */
    static final class Row {
        String station;
        double lat;
        double lon;
        double elevation;
        ZoneId zone;
        LocalDate date;      // exact day, or null
        MonthDay monthDay;   // the row's month and day (for exact rows too)
        int weatherCode;
        double min;
        double max;
    }

    final List<Row> rows;

    ForecastServer(List<Row> rows) {
        this.rows = rows;
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        Path data = Path.of("stubs", "forecast", "forecast-data.csv");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--data")) data = Path.of(args[i + 1]);
            else throw new IllegalArgumentException("Unknown option " + args[i]);
        }
        HttpServer server = start(port, data);
        System.out.println("Forecast server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port) with the rows of the CSV file. */
    public static HttpServer start(int port, Path csv) throws IOException {
        final ForecastServer handler = new ForecastServer(load(csv));
        // The socket is bound to the loopback interface only, so unlike the public Open-Meteo
        // service it answers only clients on the same machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "forecast-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    static List<Row> load(Path csv) throws IOException {
        List<Row> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
        for (int n = 1; n < lines.size(); n++) {
            String line = lines.get(n).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            if (f.length < 9) throw new IOException(csv + ":" + (n + 1) + ": expected 9 columns");
            Row r = new Row();
            r.station = f[0].trim();
            r.lat = Double.parseDouble(f[1].trim());
            r.lon = Double.parseDouble(f[2].trim());
            r.elevation = Double.parseDouble(f[3].trim());
            r.zone = ZoneId.of(f[4].trim());
            String date = f[5].trim();
            if (date.length() == 5) {
                r.monthDay = MonthDay.parse("--" + date);
            } else {
                r.date = LocalDate.parse(date);
                r.monthDay = MonthDay.from(r.date);
            }
            r.weatherCode = Integer.parseInt(f[6].trim());
            r.min = Double.parseDouble(f[7].trim());
            r.max = Double.parseDouble(f[8].trim());
            out.add(r);
        }
        if (out.isEmpty()) throw new IOException(csv + ": no rows");
        return out;
    }

    /** A request error answered with 400. */
    static final class BadRequest extends Exception {
        BadRequest(String reason) {
            super(reason);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        System.out.flush();
        try {
            if (!ex.getRequestURI().getPath().equals("/v1/forecast")) {
                send(ex, 404, error("Not Found"));
                return;
            }
            if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, error("Method Not Allowed"));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            send(ex, 200, forecast(q, ZonedDateTime.now(ZoneOffset.UTC), started));
        } catch (BadRequest e) {
            send(ex, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    /** The response body for a query, at the instant {@code nowUtc}. */
    String forecast(Map<String, String> q, ZonedDateTime nowUtc, long startedNanos) throws BadRequest {
        double lat = coordinate(q, "latitude", 90);
        double lon = coordinate(q, "longitude", 180);
        List<String> current = variables(q, "current", CURRENT_VARS);
        List<String> daily = variables(q, "daily", DAILY_VARS);

        // The latitude, longitude and elevation in the response are those of the nearest data-file
        // station, whereas Open-Meteo reports the model grid cell near the requested point and a
        // terrain elevation for it.
        Row station = nearest(lat, lon);
        ZoneId zone;
        String tz = q.get("timezone");
        if (tz == null || tz.isEmpty() || tz.equalsIgnoreCase("GMT") || tz.equalsIgnoreCase("UTC")) {
            zone = ZoneOffset.UTC;
        } else if (tz.equalsIgnoreCase("auto")) {
            zone = station.zone;
        } else {
            try {
                zone = ZoneId.of(tz);
            } catch (DateTimeException e) {
                throw new BadRequest("Invalid timezone");
            }
        }
        ZonedDateTime now = nowUtc.withZoneSameInstant(zone);
        LocalDate today = now.toLocalDate();

        LocalDate first;
        int days;
        String start = q.get("start_date");
        String end = q.get("end_date");
        if (start != null || end != null) {
            if (start == null || end == null) throw new BadRequest("Parameter 'start_date' and 'end_date' must be set together");
            try {
                first = LocalDate.parse(start);
                LocalDate last = LocalDate.parse(end);
                if (last.isBefore(first)) throw new BadRequest("Parameter 'end_date' must be after 'start_date'");
                long n = ChronoUnit.DAYS.between(first, last) + 1;
                if (n > 366) throw new BadRequest("Parameter 'start_date' and 'end_date' span more than a year");
                days = (int) n;
            } catch (DateTimeParseException e) {
                throw new BadRequest("Invalid date");
            }
        } else {
            first = today;
            days = 7;
            String fd = q.get("forecast_days");
            if (fd != null) {
                try {
                    days = Integer.parseInt(fd);
                } catch (NumberFormatException e) {
                    throw new BadRequest("Invalid forecast_days");
                }
                if (days < 0 || days > 16) throw new BadRequest("Forecast days is invalid. Allowed range 0 to 16.");
            }
        }

        String abbreviation = DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH).format(now);
        if (zone.equals(ZoneOffset.UTC)) abbreviation = "GMT";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("latitude", station.lat);
        out.put("longitude", station.lon);
        out.put("utc_offset_seconds", now.getOffset().getTotalSeconds());
        out.put("timezone", zone.equals(ZoneOffset.UTC) ? "GMT" : zone.getId());
        out.put("timezone_abbreviation", abbreviation);
        out.put("elevation", station.elevation);

        if (!current.isEmpty()) {
            Map<String, Object> units = new LinkedHashMap<>();
            Map<String, Object> values = new LinkedHashMap<>();
            LocalDateTime local = now.toLocalDateTime().truncatedTo(ChronoUnit.MINUTES);
            local = local.withMinute(local.getMinute() / 15 * 15);
            units.put("time", "iso8601");
            units.put("interval", "seconds");
            values.put("time", MINUTE.format(local));
            values.put("interval", 900);
            for (String v : current) {
                units.put(v, unit(v));
                if (v.equals("temperature_2m")) values.put(v, currentTemperature(station.station, now.toLocalDateTime()));
                else values.put(v, day(station.station, today).weatherCode);
            }
            out.put("current_units", units);
            out.put("current", values);
        }
        if (!daily.isEmpty()) {
            Map<String, Object> units = new LinkedHashMap<>();
            Map<String, Object> values = new LinkedHashMap<>();
            units.put("time", "iso8601");
            List<Object> times = new ArrayList<>();
            for (int i = 0; i < days; i++) times.add(first.plusDays(i).toString());
            values.put("time", times);
            for (String v : daily) {
                units.put(v, unit(v));
                List<Object> col = new ArrayList<>();
                for (int i = 0; i < days; i++) {
                    // Daily values come from the data file through day(), which falls back to the
                    // station's MM-dd row or its nearest earlier row. Every date in the accepted
                    // range therefore gets a value taken from the file rather than from a forecast
                    // model.
                    Row r = day(station.station, first.plusDays(i));
                    col.add(v.equals("weather_code") ? (Object) r.weatherCode
                            : v.equals("temperature_2m_max") ? (Object) r.max : (Object) r.min);
                }
                values.put(v, col);
            }
            out.put("daily_units", units);
            out.put("daily", values);
        }
        // Open-Meteo puts generationtime_ms after the coordinates.
        Map<String, Object> ordered = new LinkedHashMap<>();
        ordered.put("latitude", out.remove("latitude"));
        ordered.put("longitude", out.remove("longitude"));
        ordered.put("generationtime_ms", Math.round((System.nanoTime() - startedNanos) / 1000.0) / 1000.0);
        ordered.putAll(out);
        return json(ordered);
    }

    static double coordinate(Map<String, String> q, String key, double limit) throws BadRequest {
        String s = q.get(key);
        if (s == null || s.isEmpty()) throw new BadRequest("Parameter '" + key + "' is required");
        double v;
        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new BadRequest("Parameter '" + key + "' is not a number");
        }
        if (Double.isNaN(v) || v < -limit || v > limit) {
            throw new BadRequest(key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1)
                    + " must be in range of -" + (int) limit + " to " + (int) limit + "°. Given: " + s + ".");
        }
        return v;
    }

    static List<String> variables(Map<String, String> q, String key, List<String> known) throws BadRequest {
        List<String> out = new ArrayList<>();
        String s = q.get(key);
        if (s == null || s.isEmpty()) return out;
        for (String v : s.split(",")) {
            v = v.trim();
            if (v.isEmpty()) continue;
            if (!known.contains(v)) {
                throw new BadRequest("Cannot initialize WeatherVariable from invalid String value " + v + " for key " + key);
            }
            if (!out.contains(v)) out.add(v);
        }
        return out;
    }

    static String unit(String variable) {
        return variable.equals("weather_code") ? "wmo code" : "°C";
    }

    /** The station nearest to the point, by great-circle distance. */
    Row nearest(double lat, double lon) {
        Row best = null;
        double bestD = Double.MAX_VALUE;
        for (Row r : rows) {
            double d = distance(lat, lon, r.lat, r.lon);
            if (d < bestD) {
                bestD = d;
                best = r;
            }
        }
        return best;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The row for a station's day: exact date, else MM-dd, else nearest earlier by month-day (cyclic). */
    Row day(String station, LocalDate date) {
        MonthDay md = MonthDay.from(date);
        Row climatology = null;
        Row earlier = null;
        int earlierGap = Integer.MAX_VALUE;
        for (Row r : rows) {
            if (!r.station.equals(station)) continue;
            if (r.date != null && r.date.equals(date)) return r;
            if (r.date == null && r.monthDay.equals(md)) climatology = r;
            int gap = dayOfYear(md) - dayOfYear(r.monthDay);
            if (gap < 0) gap += 366;
            if (gap < earlierGap) {
                earlierGap = gap;
                earlier = r;
            }
        }
        return climatology != null ? climatology : earlier;
    }

    static int dayOfYear(MonthDay md) {
        return md.atYear(2000).getDayOfYear();
    }

    /** Minimum at 05:00, maximum at 15:00, linear between them; one decimal. */
    double currentTemperature(String station, LocalDateTime t) {
        LocalDate d = t.toLocalDate();
        LocalDateTime minToday = d.atTime(5, 0);
        LocalDateTime maxToday = d.atTime(15, 0);
        double from;
        double to;
        LocalDateTime a;
        LocalDateTime b;
        if (t.isBefore(minToday)) {
            a = d.minusDays(1).atTime(15, 0);
            b = minToday;
            from = day(station, d.minusDays(1)).max;
            to = day(station, d).min;
        } else if (t.isBefore(maxToday)) {
            a = minToday;
            b = maxToday;
            from = day(station, d).min;
            to = day(station, d).max;
        } else {
            a = maxToday;
            b = d.plusDays(1).atTime(5, 0);
            from = day(station, d).max;
            to = day(station, d.plusDays(1)).min;
        }
        double f = (double) ChronoUnit.SECONDS.between(a, t) / ChronoUnit.SECONDS.between(a, b);
        return Math.round((from + (to - from) * f) * 10) / 10.0;
    }

    static String error(String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", Boolean.TRUE);
        m.put("reason", reason);
        return json(m);
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) sb.append((long) d).append(".0");
            else sb.append(d);
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            write(sb, String.valueOf(v));
        }
    }
}
