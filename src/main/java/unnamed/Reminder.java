/*
 * Holds one immutable reminder; every field is final and set by the single constructor, and
 * ReminderParser.parse builds instances from JSON. time and day are epoch milliseconds, so a
 * missing "day" key reads back as 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A reminder from the snapshot's "reminders" array, from "reminders_snoozed" or from the
 * "nido_reminder" extra. Its JSON form is written and read by {@link ReminderParser}.
 */
public final class Reminder {
    /**
     * parse requires this key; a reminder JSON without "id" fails with JSONException.
     */
    public final String id;
    /** When it fires, epoch ms. */
    public final long time;
    public final String title;
    /** The notification body (JSON key "body"). */
    public final String message;
    /** The app action opened on tap (extra "nido_action"), or null. */
    public final String action;
    /** The day the app opens on, epoch ms (extra "nido_day"). */
    public final long day;
    /** The task the reminder belongs to (JSON key "task"), or null when it can't be completed. */
    public final String taskId;
    /** True for an alarm: alarms channel, full-screen screen, insistent sound. */
    public final boolean alarm;

    public Reminder(String id, long time, String title, String message, String action, long day,
                    String taskId, boolean alarm) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.message = message;
        this.action = action;
        this.day = day;
        this.taskId = taskId;
        this.alarm = alarm;
    }

    /**
     * Delegates so that the key names live only in ReminderParser, beside parse, which reads them
     * back.
     */
    public JSONObject toJson() {
        return ReminderParser.toJson(this);
    }
}
