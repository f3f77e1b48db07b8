/*
 * Loads, updates and stores per-widget display settings in one private SharedPreferences file,
 * with each key prefixed by the widget id and a dot, such as "5.start" for widget 5. The
 * constructor reads each value with a default, and applyConfig overwrites fields from a map of
 * typed values. save writes all fields back through apply. Callers change fields in memory and
 * must call save for those changes to persist.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class WidgetSettings {
    public final int widgetId;
    public final SharedPreferences prefs;
    public int startHour;
    public int endHour;
    public int opacity;
    public int days;
    public int offset;
    public int tab;
    public int layout;
    public boolean monday;
    public boolean moments;
    public boolean thin;
    public boolean weather;
    public String list;
    /**
     * Read from the ".moved" key and written back unchanged by save; nothing in this class updates
     * it.
     */
    public long movedTime;

    public WidgetSettings(Context context, int widgetId) {
        this.widgetId = widgetId;
        // All widgets share this file, so settings are kept apart only by the id prefix on each
        // key.
        this.prefs = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);

        this.startHour = prefs.getInt(widgetId + ".start", 7);
        this.endHour = prefs.getInt(widgetId + ".end", 22);
        this.opacity = prefs.getInt(widgetId + ".opacity", 100);
        this.days = prefs.getInt(widgetId + ".days", 7);
        
        // offset and tab fall back to 0 when the widget was last moved more than 10 minutes ago
        this.movedTime = prefs.getLong(widgetId + ".moved", 0L);
        // With no stored moved time, the 0 default makes the difference equal the current clock
        // time, which is far above 600000, so offset and tab reset on a first load too.
        boolean resetState = System.currentTimeMillis() - movedTime > 600000;
        
        // The reset happens only in memory; the stored offset and tab stay until save writes these
        // zeros.
        this.offset = resetState ? 0 : prefs.getInt(widgetId + ".offset", 0);
        this.tab = resetState ? 0 : prefs.getInt(widgetId + ".tab", 0);
        this.layout = prefs.getInt(widgetId + ".layout", 0);
        this.monday = prefs.getBoolean(widgetId + ".monday", false);
        this.moments = prefs.getBoolean(widgetId + ".moments", true);
        this.thin = prefs.getBoolean(widgetId + ".thin", true);
        this.weather = prefs.getBoolean(widgetId + ".weather", false);
        String lst = prefs.getString(widgetId + ".list", "");
        this.list = lst != null ? lst : "";
    }

    /**
     * A key is applied only when its value has the exact expected boxed type, so a missing key, a
     * null, or a Long or String under "dayStart" leaves the field unchanged. Three map keys differ
     * from the stored ones: dayStart, dayEnd and thinHours set start, end and thin. Offset, tab
     * and moved time are never taken from the map.
     */
    public final void applyConfig(Map config) {
        Object val;
        val = config.get("dayStart");
        Integer newStart = val instanceof Integer ? (Integer) val : null;
        if (newStart != null) this.startHour = newStart.intValue();
        
        val = config.get("dayEnd");
        Integer newEnd = val instanceof Integer ? (Integer) val : null;
        if (newEnd != null) this.endHour = newEnd.intValue();
        
        val = config.get("opacity");
        Integer newOpacity = val instanceof Integer ? (Integer) val : null;
        if (newOpacity != null) this.opacity = newOpacity.intValue();
        
        val = config.get("days");
        Integer newDays = val instanceof Integer ? (Integer) val : null;
        if (newDays != null) this.days = newDays.intValue();
        
        val = config.get("layout");
        Integer newLayout = val instanceof Integer ? (Integer) val : null;
        if (newLayout != null) this.layout = newLayout.intValue();
        
        val = config.get("monday");
        Boolean newMonday = val instanceof Boolean ? (Boolean) val : null;
        if (newMonday != null) this.monday = newMonday.booleanValue();
        
        val = config.get("moments");
        Boolean newMoments = val instanceof Boolean ? (Boolean) val : null;
        if (newMoments != null) this.moments = newMoments.booleanValue();
        
        val = config.get("thinHours");
        Boolean newThin = val instanceof Boolean ? (Boolean) val : null;
        if (newThin != null) this.thin = newThin.booleanValue();
        
        val = config.get("weather");
        Boolean newWeather = val instanceof Boolean ? (Boolean) val : null;
        if (newWeather != null) this.weather = newWeather.booleanValue();
        
        val = config.get("list");
        String newList = val instanceof String ? (String) val : null;
        if (newList != null) this.list = newList;
    }

    /**
     * Writes every field, including offset, tab and moved time, under the widget's prefixed keys.
     * apply updates memory at once and writes to disk in the background, so no success or error is
     * returned.
     */
    public final void save() {
        SharedPreferences.Editor editor = prefs.edit();
        int id = widgetId;
        editor.putInt(id + ".start", startHour)
              .putInt(id + ".end", endHour)
              .putInt(id + ".opacity", opacity)
              .putInt(id + ".days", days)
              .putInt(id + ".offset", offset)
              .putInt(id + ".tab", tab)
              .putInt(id + ".layout", layout)
              .putBoolean(id + ".monday", monday)
              .putLong(id + ".moved", movedTime)
              .putBoolean(id + ".moments", moments)
              .putBoolean(id + ".thin", thin)
              .putBoolean(id + ".weather", weather)
              .putString(id + ".list", list)
              .apply();
    }
}
