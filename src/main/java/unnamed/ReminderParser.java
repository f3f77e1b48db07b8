/*
 * Converts Reminder to JSONObject and back. toJson and parse must use the same key names, because
 * parse reads exactly what toJson writes.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reminder JSON, written and read side by side:
 * {"id", "time", "title", "body", "action", "day", "task", "alarm"}.
 */
public final class ReminderParser {
    private ReminderParser() {
    }

    /** Every key; a null action or task leaves that key out. */
    public static JSONObject toJson(Reminder r) {
        JSONObject o = new JSONObject();
        try {
            o.put("id", r.id);
            o.put("time", r.time);
            o.put("title", r.title);
            o.put("body", r.message);
            // Putting a null value removes the key, so a null action is absent from the JSON, and
            // parse, through isNull, returns null for it.
            o.put("action", r.action);
            o.put("day", r.day);
            o.put("task", r.taskId);
            o.put("alarm", r.alarm);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** id, time and title are required: a missing one throws. */
    public static Reminder parse(JSONObject o) throws JSONException {
        // Missing optional keys fall back: body to "", day to 0, alarm to false. So a null message
        // written by toJson reads back as "".
        return new Reminder(
                o.getString("id"),
                o.getLong("time"),
                o.getString("title"),
                o.optString("body", ""),
                o.isNull("action") ? null : o.getString("action"),
                o.optLong("day", 0L),
                o.isNull("task") ? null : o.getString("task"),
                o.optBoolean("alarm", false));
    }
}
