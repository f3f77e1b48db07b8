/*
 * Parses one entry of the widget snapshot JSON into public final fields, all set once in the
 * constructor. isNull treats a missing key and a JSON null alike, so start, anchor, taskId, notes
 * and the two attendance fields become Java null in both cases. Participants become LabeledEntry
 * pairs of initials and palette index, and array elements that are not objects are skipped.
 * isTimed is the only derived query. The day renderer uses it to tell items with a duration from
 * point items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One agenda entry of the widget snapshot: an event, task, vote or shopping item. Every JSON key
 * of an item is read here and nowhere else (see the snapshot format in the day widget notes).
 * A plain value holder: equality is identity.
 */
public final class AgendaItem {
    /** True for the "tasks", "votes" and "shopping" arrays, false for "events". */
    public final boolean isTask;
    /** "id"; null when absent. Prefixes such as "routine:", "vote:", "shop:" and "meal:" mark its kind. */
    public final String taskId;
    public final String title;
    /** "start", epoch ms; null when absent or null. */
    public final Long start;
    /** "end", epoch ms; the start (or 0) when absent. */
    public final long end;
    public final boolean allDay;
    public final boolean done;
    public final boolean hidden;
    public final boolean reminder;
    public final boolean pending;
    public final boolean recurring;
    public final boolean partial;
    /** "anchor": the original due day, preferred over start when counting days late. */
    public final Long anchor;
    public final String notes;
    /** "color": index into the colour scheme's members, -1 for none. */
    public final int color;
    /** "participants": LabeledEntry(initials String, palette index Integer), never null. */
    public final List participants;
    public final String attendance;
    public final String attendanceTaskId;
    /** "listId" of a shopping item; "" when absent. */
    public final String listId;

    public AgendaItem(JSONObject json, boolean isTask) {
        this.isTask = isTask;
        this.taskId = optText(json, "id");
        this.title = json.optString("title");
        // optLong gives 0 for a value that cannot be read as a number, so a non-numeric start
        // becomes 0, not null.
        this.start = json.isNull("start") ? null : Long.valueOf(json.optLong("start"));
        // end reads the start field, so start must be assigned first. Example: no "end" with start
        // 1000 gives end 1000, and isTimed is then false. No start and no end give 0.
        this.end = json.isNull("end") ? (start != null ? start.longValue() : 0L) : json.optLong("end");
        this.allDay = json.optBoolean("allDay");
        this.done = json.optBoolean("done");
        this.hidden = json.optBoolean("hidden");
        this.reminder = json.optBoolean("reminder");
        this.pending = json.optBoolean("pending");
        this.recurring = json.optBoolean("recurring");
        this.partial = json.optBoolean("partial");
        this.anchor = json.isNull("anchor") ? null : Long.valueOf(json.optLong("anchor"));
        this.notes = optText(json, "notes");
        // -1 is also the result when "color" is present but not a number.
        this.color = json.optInt("color", -1);
        JSONArray people = json.optJSONArray("participants");
        ArrayList list = new ArrayList();
        if (people != null) {
            for (int i = 0; i < people.length(); i++) {
                JSONObject person = people.optJSONObject(i);
                if (person != null) {
                    // A participant without "color" gets -1, the same no-colour value the item
                    // itself uses.
                    list.add(new LabeledEntry(person.optString("initials"), Integer.valueOf(person.optInt("color", -1))));
                }
            }
        }
        this.participants = list;
        this.attendance = optText(json, "attendance");
        this.attendanceTaskId = optText(json, "attendanceTask");
        this.listId = json.optString("listId");
    }

    /** True when the item has a start and lasts some time. */
    public final boolean isTimed() {
        // Example: start 9:00 with end 9:00 is not timed. Neither is an item whose end was
        // defaulted from its start, nor one whose end lies before its start.
        return start != null && end > start.longValue();
    }

    /**
     * A present non-null value is returned as optString renders it, so numbers and booleans come
     * back as their text.
     */
    private static String optText(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
