/*
 * Fills RemoteViews for a home-screen agenda widget: one row per agenda item, plus the header with
 * its date and buttons. Row taps are routed by attaching fill-in intents whose target comes from
 * the item's id prefixes, through taskId, routineTaskId and eventTaskId. Header buttons get
 * pending intents whose request codes are derived from the widget id. The remaining helpers turn
 * timestamps into day starts, hours and times of day, place entries in columns, size groups and
 * shorten text for the caller's own layout code. No state is kept between calls; isSyncing reads
 * its flag from shared preferences on each call.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RemoteViews;

import it.quavovio.app.R;
import it.quavovio.app.WidgetConfigActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.RandomAccess;

/** Home-screen widget views. */
public abstract class WidgetViews {

    /**
     * Builds the row for one agenda item. Bits of {@code defaults} select the default value
     * for the overdue count (0x20), highlighting (0x40), compact layout (0x80) and the
     * fill-in intent (0x100).
     */
    public static RemoteViews createItemViews(Context ctx, DayModel settings, MaterialColorScheme c,
            AgendaItem item, String time, int overdueCount, boolean highlighted, boolean compact,
            Intent clickIntent, int defaults) {
        Integer secondInitialBox = R.id.initial2_box;
        // Each set bit replaces one argument with its default. For example, defaults 0xA0 (0x20 |
        // 0x80) makes overdue 0 and takes compact from settings, but keeps highlighted and
        // clickIntent as passed.
        int overdue = (defaults & 0x20) != 0 ? 0 : overdueCount;
        boolean isHighlighted = (defaults & 0x40) != 0 ? false : highlighted;
        boolean isCompact = (defaults & 0x80) != 0 ? settings.compact : compact;
        Intent fillIn;
        if ((defaults & 0x100) != 0) {
            fillIn = null;
        } else {
            fillIn = clickIntent;
        }
        Integer firstInitialBox = R.id.initial_box;
        boolean chipStyle = settings.showRamo;
        int badgeForeground = c.onErrorContainer;
        String attendanceTaskId = item.attendanceTaskId;
        String attendance = item.attendance;
        String taskId = item.taskId;
        String title = item.title;
        CharSequence text = title;
        List participants = item.participants;
        Long start = item.start;
        boolean isTask = item.isTask;
        boolean done = item.done;
        boolean reminder = item.reminder;
        // Reminders always use the compact layout; the full block is used only when the row is
        // neither compact nor a reminder.
        RemoteViews v = new RemoteViews(ctx.getPackageName(),
                !isCompact && !reminder ? R.layout.widget_block : R.layout.widget_block_compact);
        // The item's palette supplies the accent (index 0) for the stripe, check and attendance
        // mark, the background (index 1) unless highlighted, and the text color (index 2).
        // Highlighted rows switch to the scheme's surface colors instead.
        int[] palette = c.getMember(item.color);
        int accent = palette[0];
        int foreground = palette[2];
        int background = isHighlighted ? c.surface : palette[1];
        if (isHighlighted) {
            foreground = c.onSurface;
        }
        // Chip styling applies when the settings ask for it or the row is highlighted, and it also
        // suppresses the side stripe below.
        boolean chipShape = chipStyle || isHighlighted;
        v.setImageViewResource(R.id.bg, chipShape ? R.drawable.widget_chip : R.drawable.widget_round);
        v.setImageViewResource(R.id.initial_bg, chipShape ? R.drawable.widget_egg : R.drawable.widget_circle);
        v.setImageViewResource(R.id.initial2_bg, R.drawable.widget_circle);
        v.setViewVisibility(R.id.stripe, !chipShape && !isTask ? View.VISIBLE : View.GONE);
        // The badge and both initial boxes start hidden, so each is shown only by the later step
        // that applies to it.
        for (Number id : (List<Number>) CollectionUtils.asList(new Integer[]{R.id.badge, firstInitialBox,
                secondInitialBox})) {
            v.setViewVisibility(id.intValue(), View.GONE);
        }
        v.setInt(R.id.bg, "setColorFilter", background);
        v.setInt(R.id.stripe, "setColorFilter", accent);
        // Compact rows show the time in front of the title instead of on its own line.
        boolean timeInTitle = (isCompact || reminder) && time != null && time.length() != 0;
        // The marker is added before the time prefix. A pending compact row titled "Gym" at
        // "09:00" shows "09:00  Gym" followed by a space and the marker.
        if (item.pending && (isCompact || reminder)) {
            title = title + " \u23f3";
            text = title;
        }
        if (timeInTitle) {
            text = time + "  " + title;
        }
        // The strike covers the whole text, including any time prefix.
        if (done) {
            SpannableString struck = new SpannableString(text);
            struck.setSpan(new StrikethroughSpan(), 0, struck.length(), 0);
            text = struck;
        }
        v.setTextViewText(R.id.title, text);
        v.setTextColor(R.id.title, foreground);
        // The time gets its own line only when it is not already in the title, and notes appear
        // only in the full layout. With time "09:00" and notes "Bring towel", the time view shows
        // both lines; with neither, it is hidden.
        String timeLine = time != null && time.length() > 0 && !timeInTitle ? time : null;
        String detail = item.notes;
        ArrayList lines = CollectionUtils.nonNulls(new String[]{timeLine,
                detail == null || isCompact || reminder ? null : detail});
        if (lines.isEmpty()) {
            v.setViewVisibility(R.id.time, View.GONE);
        } else {
            v.setViewVisibility(R.id.time, View.VISIBLE);
            v.setTextViewText(R.id.time, CollectionUtils.join(lines, "\n", null, null, null, 62));
            v.setTextColor(R.id.time, foreground);
        }
        // Tasks whose id starts with "vote:" get no check button.
        v.setViewVisibility(R.id.check,
                isTask && (taskId == null || !taskId.startsWith("vote:")) ? View.VISIBLE : View.GONE);
        // The generic fill-in is set first. RemoteViews applies its actions in order, so a later
        // fill-in intent on the same view replaces this one.
        if (fillIn != null) {
            v.setOnClickFillInIntent(R.id.check, fillIn);
            v.setOnClickFillInIntent(R.id.title, fillIn);
        }
        if (isTask) {
            // Recurring tasks from tomorrow on show a repeat icon and cannot be checked off.
            boolean upcomingRepeat = item.recurring && !done && start != null && start >= startOfDayMillis(1);
            v.setInt(R.id.check, "setColorFilter", accent);
            // Reminders always show an alarm icon, on or off by done. Other tasks show repeat
            // first, then checked, then half for partial items, then the plain check.
            v.setImageViewResource(R.id.check,
                    reminder ? done ? R.drawable.ic_widget_alarm_on : R.drawable.ic_widget_alarm
                    : upcomingRepeat ? R.drawable.ic_widget_repeat
                    : done ? R.drawable.ic_widget_checked
                    : item.partial ? R.drawable.ic_widget_half : R.drawable.ic_widget_check);
            // Only an open, checkable task with an id gets the complete action on its check
            // button.
            if (!done && !upcomingRepeat && taskId != null) {
                v.setOnClickFillInIntent(R.id.check,
                        new Intent().putExtra("nido_action", "complete").putExtra("nido_task", taskId));
            }
            // At most one of these two title intents is set for a task, because taskId rejects ids
            // starting with "routine", and routineTaskId needs the "routine:" prefix.
            String openTaskId = taskId(item);
            if (openTaskId != null) {
                v.setOnClickFillInIntent(R.id.title,
                        new Intent().putExtra("nido_action", "task").putExtra("nido_task", openTaskId));
            }
            String routineId = routineTaskId(item);
            if (routineId != null) {
                v.setOnClickFillInIntent(R.id.title,
                        new Intent().putExtra("nido_action", "habit").putExtra("nido_task", routineId));
            }
        }
        // eventTaskId returns null for tasks, so this title intent applies only to non-task items.
        String eventId = eventTaskId(item);
        if (eventId != null) {
            Intent open = new Intent().putExtra("nido_action", "event").putExtra("nido_task", eventId);
            long day;
            // With no start time, the day extra is sent as 0.
            if (start != null) {
                day = start;
            } else {
                day = 0L;
            }
            v.setOnClickFillInIntent(R.id.title, open.putExtra("nido_day", day));
        }
        // The mark is hidden and the title padding reset first; only the attendance branch below
        // changes them.
        v.setViewVisibility(R.id.went, View.GONE);
        v.setViewPadding(R.id.title, 0, 0, 0, 0);
        // Attendance mark for events that started or start within the next 15 minutes.
        if (!isTask && attendance != null && attendanceTaskId != null
                && (start != null ? start.longValue() : 0L) - 900000L <= System.currentTimeMillis()) {
            // A null start counts as 0, so it always passes the time test. A start 10 minutes
            // ahead gives start minus 900000 in the past, so the mark shows; 20 minutes ahead, it
            // does not.
            v.setViewVisibility(R.id.went, View.VISIBLE);
            if (!isCompact && !reminder) {
                // Reserves 16dp on the right of the title for the mark, converted to pixels by the
                // screen density; a density of 2.0 gives 32 pixels.
                v.setViewPadding(R.id.title, 0, 0,
                        (int) (16.0F * ctx.getResources().getDisplayMetrics().density), 0);
            }
            v.setInt(R.id.went, "setColorFilter", accent);
            // "yes" and "no" get their own icons; any other attendance value gets the neutral one.
            v.setImageViewResource(R.id.went,
                    attendance.equals("yes") ? R.drawable.ic_widget_went_yes
                    : attendance.equals("no") ? R.drawable.ic_widget_went_no : R.drawable.ic_widget_went);
            v.setOnClickFillInIntent(R.id.went,
                    new Intent().putExtra("nido_action", "complete").putExtra("nido_task", attendanceTaskId));
        }
        // The badge text comes from settings.plural with the overdue count, so 0, including the
        // forced default, shows no badge.
        if (overdue > 0) {
            v.setViewVisibility(R.id.badge, View.VISIBLE);
            v.setInt(R.id.badge_bg, "setColorFilter", c.errorContainer);
            v.setInt(R.id.badge_icon, "setColorFilter", badgeForeground);
            v.setTextViewText(R.id.badge_text, settings.plural("overdue", overdue));
            v.setTextColor(R.id.badge_text, badgeForeground);
        }
        // A highlighted row with no participants still shows the first initial box, with the
        // accent color and empty text.
        if (isHighlighted && participants.isEmpty()) {
            v.setViewVisibility(R.id.initial_box, View.VISIBLE);
            v.setInt(R.id.initial_bg, "setColorFilter", accent);
            v.setTextViewText(R.id.initial, "");
        }
        // Initial chips, filled from the last slot backwards.
        List slots = CollectionUtils.asList(new ValueTriple[]{
                new ValueTriple(secondInitialBox, R.id.initial2_bg, R.id.initial2),
                new ValueTriple(firstInitialBox, R.id.initial_bg, R.id.initial)});
        // The slot list is ordered second box, then first box, and participants take the last
        // count slots. One participant gets only initial_box; two or more get both, in that order.
        int count = participants.size();
        if (count >= 0) {
            List shown;
            if (count == 0) {
                shown = EmptyList.INSTANCE;
            } else {
                int slotCount = slots.size();
                if (count >= slotCount) {
                    shown = CollectionUtils.toList(slots);
                } else if (count == 1) {
                    // With two slots, count 1 takes the last slot, which is initial_box.
                    shown = CollectionUtils.listOf(CollectionUtils.last(slots));
                } else {
                    ArrayList lastSlots = new ArrayList<>(count);
                    // Both branches copy the same tail of slots, from index slotCount - count to
                    // the end.
                    if (slots instanceof RandomAccess) {
                        for (int index = slotCount - count; index < slotCount; index++) {
                            lastSlots.add(slots.get(index));
                        }
                    } else {
                        Iterator iterator = slots.listIterator(slotCount - count);
                        while (iterator.hasNext()) {
                            lastSlots.add(iterator.next());
                        }
                    }
                    shown = lastSlots;
                }
            }
            // Pairs each participant with a slot in order. With two participants, the first fills
            // initial2_box and the second fills initial_box.
            ArrayList pairs = CollectionUtils.zip(participants, shown);
            int pairCount = pairs.size();
            int index = 0;
            while (index < pairCount) {
                Object element = pairs.get(index);
                index++;
                // Each participant entry carries its initial text in first and a color index in
                // second; that color's palette supplies the chip background (index 3) and text
                // color (index 4).
                LabeledEntry entry = (LabeledEntry) element;
                LabeledEntry participant = (LabeledEntry) entry.first;
                ValueTriple ids = (ValueTriple) entry.second;
                int boxId = ids.first.intValue();
                int bgId = ids.second.intValue();
                int textId = ids.third.intValue();
                int[] memberColors = c.getMember(((Number) participant.second).intValue());
                v.setViewVisibility(boxId, View.VISIBLE);
                // Chip-styled and highlighted rows use the egg shape for participant initials too,
                // replacing the circle set earlier.
                if (chipStyle || isHighlighted) {
                    v.setImageViewResource(bgId, R.drawable.widget_egg);
                }
                v.setInt(bgId, "setColorFilter", memberColors[3]);
                v.setTextViewText(textId, (CharSequence) participant.first);
                v.setTextColor(textId, memberColors[4]);
            }
            return v;
        }
        // Reports a negative participant count through ErrorThrower.fail.
        ErrorThrower.fail(StringConcat.surround(count, "Requested element count ", " is less than zero."));
        return null;
    }

    /** First column in which no placed entry reaches past {@code top}; 3 if there is none. */
    public static final int freeColumn(ArrayList placed, float top) {
        // Tries each column from the range in turn, skipping a column as soon as any placed entry
        // in it (column in second, end in first) ends below top. With placed [(10, column 0)] and
        // top 5, column 0 is skipped and 1 is returned; with top 10, column 0 is free.
        Iterator iterator = new IndexRange(0, 3, 1).iterator();
        Object found;
        columns: while (true) {
            IndexIterator steps = (IndexIterator) iterator;
            if (!steps.hasNext) {
                found = null;
                break;
            }
            found = steps.next();
            int column = ((Number) found).intValue();
            if (placed.isEmpty()) {
                break;
            }
            int size = placed.size();
            int index = 0;
            while (index < size) {
                Object element = placed.get(index);
                index++;
                LabeledEntry entry = (LabeledEntry) element;
                float end = ((Number) entry.first).floatValue();
                if (((Number) entry.second).intValue() == column && end > top) {
                    continue columns;
                }
            }
            break;
        }
        // found is null only when the range runs out with every column taken.
        Integer column = (Integer) found;
        if (column != null) {
            return column;
        }
        return 3;
    }

    /**
     * Request codes are id * 100 plus a per-button offset (1 to 5, and 9 for sync), so each button
     * of each widget gets its own pending intent. Widget 7 uses 701 for the title and 709 for
     * sync.
     */
    public static final void bindNavigation(
            RemoteViews v, Context ctx, Class widgetClass, int id,
            MaterialColorScheme c, int opacity, String title, long targetDay) {
        v.setInt(R.id.background, "setColorFilter", c.surface);
        // opacity is a percentage limited to 50 to 100 and scaled to an alpha from 0 to 255; 80
        // gives 80 * 255 / 100 = 204.
        v.setInt(R.id.background, "setImageAlpha", MathUtils.clamp(opacity, 50, 100) * 255 / 100);
        v.setTextViewText(R.id.title, title);
        v.setTextColor(R.id.title, c.onSurface);
        for (Number glyph : (List<Number>) CollectionUtils.asList(new Integer[]{R.id.prev, R.id.next, R.id.add,
                R.id.sync, R.id.more}))
            v.setInt(glyph.intValue(), "setColorFilter", c.onSurfaceVariant);

        // Sync button dims while a sync is in progress.
        v.setInt(R.id.sync, "setImageAlpha", isSyncing(ctx) ? 90 : 255);
        v.setOnClickPendingIntent(R.id.sync,
                WidgetRefresher.buildTabIntent(ctx, widgetClass, id * 100 + 9, id,
                        "it.quavovio.app.SYNC", 0));

        // Navigation row: date | prev | next | new.
        v.setOnClickPendingIntent(R.id.title,
                WidgetRefresher.actionIntent(ctx, id * 100 + 1, "day", targetDay, null));
        // Both buttons send the same navigation action and differ only in the last argument, -1
        // for back and 1 for forward.
        v.setOnClickPendingIntent(R.id.prev,
                WidgetRefresher.buildTabIntent(ctx, widgetClass, id * 100 + 2, id,
                        "it.quavovio.app.NAV", -1));
        v.setOnClickPendingIntent(R.id.next,
                WidgetRefresher.buildTabIntent(ctx, widgetClass, id * 100 + 3, id,
                        "it.quavovio.app.NAV", 1));
        v.setOnClickPendingIntent(R.id.add,
                WidgetRefresher.actionIntent(ctx, id * 100 + 4, "new", targetDay, null));
        // The more button opens this widget's configuration.
        v.setOnClickPendingIntent(R.id.more, PendingIntent.getActivity(ctx,
                id * 100 + 5, new Intent(ctx, WidgetConfigActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id),
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Local midnight today, moved by days; 0 gives today's start and 1 gives tomorrow's.
     * Calendar.add carries the change across month and year ends.
     */
    public static final long startOfDayMillis(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis();
    }

    /**
     * Counts as syncing for 60 seconds after the stored start time. A missing key reads as 0,
     * which is far in the past, so it gives false.
     */
    public static final boolean isSyncing(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE);
        return System.currentTimeMillis() - sp.getLong("syncingSince", 0) < 60_000L;
    }

    /** Task id opened on a task's title tap; null for routines and shopping items. */
    public static final String taskId(AgendaItem a) {
        // The check uses "routine" without a colon, so it also rejects ids such as "routineX",
        // which routineTaskId will not accept either.
        if (a.taskId != null && a.isTask
                && !a.taskId.startsWith("routine")
                && !a.taskId.startsWith("shop:"))
            return a.taskId;
        return null;
    }

    /** Human event start time, 24h "HH:mm". */
    public static final String formatTime(long millis) {
        // Uses the device's default time zone, like the Calendar helpers here.
        return DateFormat.format("HH:mm", millis).toString();
    }

    /** Formats {@code millis} with the locale's best pattern for {@code skeleton}. */
    public static final String formatBestPattern(long millis, String skeleton) {
        // The pattern is looked up for the current default locale on each call.
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton), millis).toString();
    }

    /**
     * Returns 0 when the start is not after now, and 24 when the start falls on a later calendar
     * day. Otherwise it returns the start's hour of day as a fraction: a start at 14:30:00 later
     * today gives 14.5.
     */
    public static final float fraction(long startMillis, long nowMillis) {
        if (startMillis <= nowMillis) return 0f;
        Calendar event = Calendar.getInstance(); event.setTimeInMillis(startMillis);
        Calendar now = Calendar.getInstance(); now.setTimeInMillis(nowMillis);
        if (event.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || event.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))
            return 24f;
        return event.get(Calendar.HOUR_OF_DAY)
                + event.get(Calendar.MINUTE) / 60f
                + event.get(Calendar.SECOND) / 3600f;
    }

    /** Hour of day of {@code startMillis}; 0 when it lies before {@code dayStartMillis}. */
    public static final int startHour(long startMillis, long dayStartMillis) {
        // Only starts before dayStartMillis are clamped. A start on a later day still returns its
        // own hour, so 10:00 tomorrow gives 10.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMillis);
        if (startMillis < dayStartMillis) {
            return 0;
        }
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /** Ellipsizes the first word wider than {@code maxWidth} and drops the words after it. */
    public static final String ellipsizeWords(String text, TextPaint paint, float maxWidth) {
        // A width of zero or less returns the text unchanged. Otherwise index ends as the number
        // of words before the first word too wide, or -1 when every word fits. For "alpha
        // verylongword beta", if only the middle word is too wide, the result is "alpha" plus the
        // shortened middle word, and "beta" is dropped.
        if (!(maxWidth <= 0.0F)) {
            int index = 0;
            List words = TextOps.split(text, String.valueOf(' '));
            Iterator iterator = words.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (paint.measureText((String) iterator.next()) > maxWidth) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return text;
            }
            Collection kept = CollectionUtils.take(index, words);
            String last = TextUtils.ellipsize((CharSequence) words.get(index), paint, maxWidth,
                    TextUtils.TruncateAt.END).toString();
            ArrayList result = new ArrayList<>(kept.size() + 1);
            result.addAll(kept);
            result.add(last);
            return CollectionUtils.join(result, " ", null, null, null, 62);
        }
        return text;
    }

    /** Stores the group's size (at least 1) on each of its entries and starts new, empty groups. */
    public static final void closeGroup(ValueRef groupIndices, ArrayList entries, ValueRef group) {
        for (Number number : (List<Number>) groupIndices.element) {
            int index = number.intValue();
            Object first = ((LabeledEntry) entries.get(index)).first;
            int size = ((List) group.element).size();
            if (size < 1) {
                size = 1;
            }
            entries.set(index, new LabeledEntry(first, size));
        }
        groupIndices.element = new ArrayList<>();
        group.element = new ArrayList<>();
    }

    public static final String eventTaskId(AgendaItem a) {
        // Ids starting with "meal:", "poll" or "vote:" open nothing as events, and neither do task
        // items or a null id.
        if (a.taskId == null || a.isTask || a.taskId.startsWith("meal:")
                || a.taskId.startsWith("poll") || a.taskId.startsWith("vote:"))
            return null;
        return a.taskId;
    }

    /** Routine id behind a "routine:" task id, without the prefix and trimmed; null otherwise. */
    public static final String routineTaskId(AgendaItem a) {
        // "routine: abc" gives "abc"; an id without the exact "routine:" prefix gives null.
        String id = a.taskId == null ? null
                : a.taskId.startsWith("routine:") ? a.taskId : null;
        return id == null ? null : TextOps.trim(TextOps.removePrefix(id, "routine:"));
    }
}
