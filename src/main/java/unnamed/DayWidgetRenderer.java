/*
 * Turns the day model into the day widget's RemoteViews. createWidgetViews is the entry: it binds
 * the header, alarm, weather, countdown and tab controls, then fills the tasks list, the habits
 * grid or the agenda timeline. For the timeline, buildTimeline groups items into TimelineBlocks,
 * and fitBlocks and selectBlocks cap the pinned rows and fold finished early hours into a "before"
 * summary. addHourRow, addBand and fillBlockViews then render each block. Rows go to the main list
 * or the top list depending on a shared `behind` flag, with one running view id and a usedViews
 * list that the inline preview replays. The height estimates share fixed dp constants, so changing
 * one also shifts fitting decisions in other methods.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import it.quavovio.app.DayWidget;
import it.quavovio.app.MainActivity;
import it.quavovio.app.R;
import it.quavovio.app.WidgetTapActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the day widget's RemoteViews: the agenda timeline, the tasks list and the habits grid,
 * plus the header controls.
 */
public abstract class DayWidgetRenderer {

    /**
     * Groups the day's items into timeline blocks: overdue and all-day rows first, then either
     * three day-part bands (mode 1) or one block per hour, with runs of empty hours merged into
     * free slots.
     */
    public static ArrayList buildTimeline(DayModel cfg, long start, long end, long now, boolean today, int mode, int fromHour, int toHour) {
        boolean showRamo = cfg.showRamo;
        // Every later list is split from this one, so an item appears in the hour blocks or the
        // all-day block only if the model returns it for these bounds. showDone decides whether
        // done items are included.
        ArrayList dated = cfg.getItemsBetween(start, end, cfg.showDone);
        List late;
        // Overdue items are collected only on today's view: open, not hidden, starting before the
        // day, not routine-tagged, and visible.
        if (today) {
            ArrayList overdue = new ArrayList();
            // Overdue items are scanned from the full task and vote list, not from dated, because
            // they start before the shown day and so fall outside its bounds.
            for (Object o : cfg.taskAndVoteItems) {
                AgendaItem it = (AgendaItem) o;
                if (!it.done && !it.hidden) {
                    Long itemStart = it.start;
                    if (itemStart != null && itemStart < start) {
                        String tag = it.taskId;
                        if ((tag == null || !tag.startsWith("routine")) && cfg.isVisible(it)) {
                            overdue.add(o);
                        }
                    }
                }
            }
            late = overdue;
        } else {
            // Other days never show overdue items, so neither a late block nor the all-day block
            // receives any.
            late = EmptyList.INSTANCE;
        }
        // All-day and timed items are split with two passes over dated, which keeps model order
        // inside each group.
        ArrayList pinned = new ArrayList();
        for (Object o : dated) {
            if (((AgendaItem) o).allDay) {
                pinned.add(o);
            }
        }
        ArrayList timed = new ArrayList();
        for (Object o : dated) {
            if (!((AgendaItem) o).allDay) {
                timed.add(o);
            }
        }
        // The range widening below reads only the first and last entries of this list. It relies
        // on this order putting the earliest start first and the latest start last.
        List nowNext = CollectionUtils.sortedWith(timed, new ItemComparator(2));
        ArrayList blocks = new ArrayList();
        // With showRamo, overdue items get a block of their own. Otherwise they lead the all-day
        // block built next.
        if (showRamo && !late.isEmpty()) {
            blocks.add(new TimelineBlock(0, late, 0, 0, 108));
        }
        // With showRamo the overdue items already have their own block, so an empty list is put in
        // front to keep them from appearing twice.
        ArrayList pinnedItems = CollectionUtils.plus(showRamo ? EmptyList.INSTANCE : late, pinned);
        if (!pinnedItems.isEmpty()) {
            blocks.add(new TimelineBlock(0, pinnedItems, 0, 0, 116));
        }

        if (mode == 1) {
            // Three bands: morning, afternoon, evening.
            int pos = 0;
            // The bands are the half-open start-hour ranges [0,12), [12,18) and [18,24).
            LabeledEntry[] periods = new LabeledEntry[]{new LabeledEntry(0, 12), new LabeledEntry(12, 18), new LabeledEntry(18, 24)};
            for (Object pair : CollectionUtils.asList(periods)) {
                // pos counts bands from 0. next is taken before the band is added and assigned
                // after it, so the three bands get 0, 1 and 2 in order.
                int next = pos + 1;
                // pos is the band index, and this check guards it against overflow.
                if (pos < 0) {
                    CollectionUtils.throwIndexOverflow();
                }
                LabeledEntry range = (LabeledEntry) pair;
                int lo = ((Number) range.first).intValue();
                int hi = ((Number) range.second).intValue();
                ArrayList rows = new ArrayList();
                for (Object row : nowNext) {
                    Long rowStart = ((AgendaItem) row).start;
                    // An item's start hour alone decides its band. Example: a 17:59 start goes to
                    // the afternoon band and an 18:00 start to the evening band, however long
                    // either item runs.
                    int rowHour = WidgetViews.startHour(rowStart, start);
                    if (lo <= rowHour && rowHour < hi) {
                        rows.add(row);
                    }
                }
                // Every band is emitted, whether or not it has items.
                blocks.add(new TimelineBlock(lo, rows, hi, pos, 88));
                pos = next;
            }
            // Mode 1 returns here, so the hour range, block extension and free runs below apply
            // only to the other modes.
            return blocks;
        }
        // -1 never equals an hour, so on other days no hour counts as current.
        int nowHour = today ? WidgetViews.startHour(now, start) : -1;
        // fromHour is clamped to 0..23 and toHour to day0 + 1..24. Example: 8 and 5 give the range
        // 8..9.
        int day0 = MathUtils.clamp(fromHour, 0, 23);
        int dayN = MathUtils.clamp(toHour, day0 + 1, 24);
        // Example: fromHour 8 with a first item at 06:30 lowers day0 to 6, so that item gets its
        // own hour row instead of joining the 8 o'clock bucket.
        AgendaItem firstRow = (AgendaItem) CollectionUtils.firstOrNull(nowNext);
        // The first and last entries of nowNext widen the range to their start hours.
        if (firstRow != null) {
            Long firstStart = firstRow.start;
            day0 = Math.min(day0, WidgetViews.startHour(firstStart.longValue(), start));
        }
        AgendaItem lastRow = (AgendaItem) (nowNext.isEmpty() ? null : nowNext.get(nowNext.size() - 1));
        if (lastRow != null) {
            Long lastStart = lastRow.start;
            // Example: toHour 20 with the last item starting at 21:15 raises dayN to 22.
            dayN = Math.max(dayN, WidgetViews.startHour(lastStart.longValue(), start) + 1);
        }
        for (AgendaItem it : (List<AgendaItem>) nowNext) {
            if (it.isTimed()) {
                long itemEnd = it.end;
                // Items that end before the day begins do not widen the range. An item that
                // started earlier but runs into the day still pushes dayN out to its end hour.
                if (itemEnd > start) {
                    // dayN covers the hour of the item's last millisecond, or 24 when it ends at
                    // or after the day end. Example: an end at 14:00 falls in hour 13, so dayN ≥
                    // 14; an end at 14:30 gives 15.
                    dayN = Math.max(dayN, itemEnd >= end ? 24 : WidgetViews.startHour(itemEnd - 1L, start) + 1);
                }
            }
        }
        // On today's view the range always includes the current hour.
        if (today) {
            // Example: at 06:10 with a range of 8..20, day0 drops to 6 and dayN stays at 20, so
            // the current hour has a row.
            day0 = Math.min(day0, nowHour);
            dayN = Math.max(dayN, nowHour + 1);
        }
        // The final clamp keeps at least one hour and at most 24.
        int newDayN = MathUtils.clamp(dayN, day0 + 1, 24);

        // The range includes day0 and excludes newDayN. Example: 6 and 22 give the sixteen hours 6
        // to 21.
        IndexRange hours = MathUtils.until(day0, newDayN);
        // hourly maps each hour of the range to the items starting in it. The loop below looks
        // hours up by boxed int, which equals the Integer keys stored here. A hour outside the
        // range would find null and be treated as empty.
        int capacity = MapBuilders.mapCapacity(CollectionUtils.sizeOf(hours));
        LinkedHashMap hourly = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator hourIterator = hours.iterator();
        while (hourIterator.hasNext()) {
            Object h = hourIterator.next();
            int hv = ((Number) h).intValue();
            ArrayList starting = new ArrayList();
            for (Object row : nowNext) {
                Long rowStart = ((AgendaItem) row).start;
                // Items starting before day0 are placed in the day0 bucket.
                if (Math.max(WidgetViews.startHour(rowStart.longValue(), start), day0) == hv) {
                    starting.add(row);
                }
            }
            hourly.put(h, starting);
        }
        // -1 means no run of empty hours is pending.
        IntRef free = new IntRef();
        free.value = -1;
        // day0 doubles as the loop counter. After the loop it equals newDayN.
        for (; day0 < newDayN; day0++) {
            int h = day0;
            List hourlyItems = (List) hourly.get(h);
            if (hourlyItems == null) {
                hourlyItems = EmptyList.INSTANCE;
            }
            // hourStart is hour h on the shown day.
            Calendar cal = Calendar.getInstance();
            // start is a local midnight, so keeping its minutes and seconds and setting only the
            // hour puts hourStart exactly on hour h of the shown day.
            cal.setTimeInMillis(start);
            cal.set(Calendar.HOUR_OF_DAY, h);
            long hourStart = cal.getTimeInMillis();
            ArrayList spanning = new ArrayList();
            for (Object row : nowNext) {
                AgendaItem it = (AgendaItem) row;
                if (it.isTimed()) {
                    Long rowStart = it.start;
                    // Running items: timed items that began before this hour and end after its
                    // start.
                    if (rowStart < hourStart && it.end > hourStart) {
                        spanning.add(row);
                    }
                }
            }
            // last is whatever block was added most recently, so only the directly preceding block
            // can be extended. That may be the late or all-day block, or a single free-hour row.
            TimelineBlock last = (TimelineBlock) (blocks.isEmpty() ? null : blocks.get(blocks.size() - 1));
            Iterable lastItems = last != null ? last.items : null;
            if (lastItems == null) {
                lastItems = EmptyList.INSTANCE;
            }
            // Items that started in the previous block and still run at this hour.
            ArrayList continuing = new ArrayList();
            for (Object row : lastItems) {
                AgendaItem it = (AgendaItem) row;
                if (spanning.contains(it)) {
                    Long itemStart = it.start;
                    int startHour = WidgetViews.startHour(itemStart, start);
                    // Only items that started no later than the previous block's first hour count
                    // as continuing it.
                    if (startHour <= last.start) {
                        continuing.add(row);
                    }
                }
            }
            // The extension needs items running on from the previous block, no pending free run, a
            // block that is neither past nor late, and a block ending exactly at h. Example: a
            // block at 10 with span 1 that holds a 10:00–12:00 meeting. At hour 11 the meeting is
            // still running, so the block's span grows to 2 and hour 11 gets no row of its own.
            extend:
            if (!continuing.isEmpty() && free.value < 0 && !last.past && !last.late && last.start + last.span == h) {
                // When new items start this hour, the block is not extended if it is compact or if
                // it continues an item that began before the day. The hour then gets its own
                // block.
                if (!hourlyItems.isEmpty()) {
                    if (last.compact) {
                        break extend;
                    }
                    for (Object row : continuing) {
                        Long rowStart = ((AgendaItem) row).start;
                        if (rowStart < start) {
                            break extend;
                        }
                    }
                }
                // Stretch the previous block over this hour.
                if (!hourlyItems.isEmpty()) {
                    // New items are appended into a fresh block that replaces the previous one.
                    // Its span is copied over before the increment below.
                    TimelineBlock merged = new TimelineBlock(last.start, CollectionUtils.plus(last.items, hourlyItems), 0, 0, 124);
                    merged.span = last.span;
                    blocks.set(blocks.size() - 1, merged);
                    last = merged;
                }
                // span is raised on whichever block now sits in the list, the original or the
                // merged copy.
                last.span++;
                // The lead is the continuing item with the latest end. On equal ends the earlier
                // one in list order stays. The empty case cannot occur, since continuing was
                // checked to be non-empty.
                Iterator leadIterator = continuing.iterator();
                if (!leadIterator.hasNext()) {
                    Errors.noSuchElement();
                    return null;
                }
                Object lead = leadIterator.next();
                long leadEnd = ((AgendaItem) lead).end;
                while (leadIterator.hasNext()) {
                    Object candidate = leadIterator.next();
                    long candidateEnd = ((AgendaItem) candidate).end;
                    if (leadEnd < candidateEnd) {
                        lead = candidate;
                        leadEnd = candidateEnd;
                    }
                }
                // The lead is chosen again on every extension, so after the last extended hour it
                // is the longest-running of the items that still continue.
                last.lead = (AgendaItem) lead;
                // An extended hour neither joins a free run nor gets a block of its own.
                continue;
            }
            // A truly empty hour joins the pending free run. The current hour never does, so today
            // always gets a row for the now line.
            if (hourlyItems.isEmpty() && spanning.isEmpty() && h != nowHour) {
                // Only the first hour of a run is stored; later empty hours simply lengthen the
                // run.
                if (free.value < 0) {
                    free.value = h;
                }
                continue;
            }
            // Any other hour first closes the pending free run, so free blocks stay in hour order
            // ahead of it.
            flushFreeSlots(free, blocks, h);
            // An hour with no new starts but with items running through it gets a block of those
            // running items. Otherwise it gets a block of the items starting here, which is empty
            // only for the current hour.
            blocks.add(hourlyItems.isEmpty() && !spanning.isEmpty() ? new TimelineBlock(h, spanning, 0, 0, 60) : new TimelineBlock(h, hourlyItems, 0, 0, 124));
        }
        // Closes a free run that reaches the end of the range.
        flushFreeSlots(free, blocks, newDayN);
        // The order is the late block, the all-day block, then the hours ascending with free
        // blocks in place. selectBlocks and the rendering keep this order.
        return blocks;
    }

    /** Emits the pending run of empty hours: one free block for three or more hours, else one empty row per hour. */
    public static final void flushFreeSlots(IntRef free, ArrayList blocks, int hour) {
        // from is the first hour of the run and hour is the first hour after it, so hour − from is
        // the run's length.
        int from = free.value;
        if (from < 0) {
            return;
        }
        // Example: a run from 9 flushed at 13 becomes one free block 9–13 with null items. A run
        // from 9 flushed at 11 becomes empty rows for 9 and 10. Null items mark a free range and
        // an empty list marks an hour with nothing; addHourRow and estimateBlockHeight tell the
        // two apart.
        if (hour - from >= 3) {
            blocks.add(new TimelineBlock(from, null, hour, 0, 120));
        } else {
            for (; from < hour; from++) {
                blocks.add(new TimelineBlock(from, EmptyList.INSTANCE, 0, 0, 124));
            }
        }
        // Reset, so the next flush emits nothing until a new run starts.
        free.value = -1;
    }

    /**
     * Renders one widget for the day settings.offset days from today. With fillsWidget the rows
     * are added inline; otherwise they are bound to the main and top lists.
     */
    public static RemoteViews createWidgetViews(Context context, int appWidgetId, WidgetSettings settings, boolean fillsWidget) {
        try {
            // A null model gets the loading layout, and none of the controls below are bound.
            DayModel config = WidgetRefresher.loadModel(context);
            if (config == null) {
                return new RemoteViews(context.getPackageName(), R.layout.widget_loading);
            }
            boolean compact = config.compact;
            MaterialColorScheme tc = config.getThemeColors(context);
            int primary = tc.primary;
            int muted = tc.onSurfaceVariant;

            // start and end bound the shown day. todayStart and now stay tied to the real today,
            // so overdue checks and day counts do not shift with the offset.
            long start = WidgetViews.startOfDayMillis(settings.offset);
            long end = WidgetViews.startOfDayMillis(settings.offset + 1);
            long todayStart = WidgetViews.startOfDayMillis(0);
            long now = System.currentTimeMillis();

            RemoteViews root = new RemoteViews(context.getPackageName(), R.layout.widget_day);
            // Today's header puts the localized "today" word before the date. Every other day
            // shows only the date, in the same pattern.
            String headerText = settings.offset == 0 ? config.formatString("today") + " · " + WidgetViews.formatBestPattern(start, "EEEdMMM") : WidgetViews.formatBestPattern(start, "EEEdMMM");
            int opacity = settings.opacity;
            // Only the first character is upper-cased, with the root locale, so a weekday written
            // in lower case in some locales still starts with a capital.
            if (headerText.length() > 0) {
                String first = String.valueOf(headerText.charAt(0));
                first = first.toUpperCase(Locale.ROOT);
                headerText = first + headerText.substring(1);
            }
            WidgetViews.bindNavigation(root, context, DayWidget.class, appWidgetId, tc, opacity, headerText, start);

            root.setViewVisibility(R.id.remind, View.VISIBLE);
            root.setInt(R.id.remind, "setColorFilter", muted);
            // Request codes are appWidgetId × 100 plus an offset below 100, so PendingIntents from
            // different widgets stay distinct.
            int requestBase = appWidgetId * 100;
            int alarmRequest = requestBase + 10;
            // The reminder button carries the shown day's start, so an action taken from it
            // applies to that day.
            root.setOnClickPendingIntent(R.id.remind, WidgetRefresher.actionIntent(context, alarmRequest, "reminder", start, null));
            // getNextAlarmClock returns the next alarm clock set on the device, or null when none
            // is set.
            AlarmManager.AlarmClockInfo alarm = context.getSystemService(AlarmManager.class).getNextAlarmClock();
            Long alarmAt = alarm != null ? alarm.getTriggerTime() : null;
            String alarmLabel = "⏰";
            // Example: on today's view an alarm at 07:00 two days away shows its weekday and time.
            // An alarm at 07:00 tomorrow, less than 24 hours away, shows only the time.
            if (alarmAt != null) {
                // On today's view, an alarm 24 h or more away also shows its weekday. Otherwise
                // only the time is shown.
                alarmLabel = settings.offset == 0 && alarmAt - now >= 86_400_000L ? "⏰" + WidgetViews.formatBestPattern(alarmAt, "EEE") + " " + WidgetViews.formatTime(alarmAt) : StringConcat.concat("⏰", WidgetViews.formatTime(alarmAt));
            }
            root.setTextViewText(R.id.clock, alarmLabel);
            root.setContentDescription(R.id.clock, alarmAt == null ? config.formatString("noAlarm") : config.formatString("nextAlarm", WidgetViews.formatBestPattern(alarmAt.longValue(), "EEEEHHmm")));
            // On other days the alarm shows only when it falls on that day.
            root.setViewVisibility(R.id.clock, settings.offset != 0 && (alarmAt == null || alarmAt < start || alarmAt >= end) ? View.GONE : View.VISIBLE);
            root.setTextColor(R.id.clock, primary);
            // The alarm's own show intent is preferred; otherwise the system alarm list opens.
            PendingIntent alarmIntent = alarm != null ? alarm.getShowIntent() : null;
            if (alarmIntent == null) {
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the
                // same request code, and FLAG_IMMUTABLE is required for PendingIntents from API
                // 31.
                alarmIntent = PendingIntent.getActivity(context, alarmRequest, new Intent("android.intent.action.SHOW_ALARMS"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            root.setOnClickPendingIntent(R.id.clock, alarmIntent);

            // The weather view appears only when the setting is on and forecastText returns a
            // value. Otherwise it is hidden and gets no tap action.
            String weather = settings.weather ? WeatherUtils.forecastText(context, start, settings.offset == 0) : null;
            root.setViewVisibility(R.id.weather, weather != null ? View.VISIBLE : View.GONE);
            if (weather != null) {
                root.setTextViewText(R.id.weather, weather);
                root.setTextColor(R.id.weather, muted);
                Intent search = new Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com/search?q=" + Uri.encode(config.formatString("weatherSearch"))));
                root.setOnClickPendingIntent(R.id.weather, PendingIntent.getActivity(context, requestBase + 11, search, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            }
            // First countdown that is not over yet.
            Iterator countdownIterator = config.countdowns.iterator();
            // Countdowns are read in model order and the first one not before the shown day's
            // start is taken. That is the nearest one only if the model lists them by time.
            LabeledEntry countdown = null;
            while (countdownIterator.hasNext()) {
                LabeledEntry candidate = (LabeledEntry) countdownIterator.next();
                if (((Number) candidate.second).longValue() >= start) {
                    countdown = candidate;
                    break;
                }
            }
            String countdownLine;
            if (countdown == null) {
                countdownLine = null;
            } else {
                String name = (String) countdown.first;
                // Rounded to the nearest whole day, so 23- and 25-hour days still give whole
                // numbers. A countdown 36 hours ahead (1.5) rounds to 2.
                int days = (int) Math.round((((Number) countdown.second).longValue() - start) / 8.64E07);
                if (days == 0) {
                    countdownLine = config.formatString("countdownToday", name);
                } else if (days == 1) {
                    countdownLine = config.formatString("countdownTomorrow", name);
                } else {
                    countdownLine = config.formatString("countdownDays", name, days);
                }
            }
            root.setViewVisibility(R.id.countdown, countdownLine != null ? View.VISIBLE : View.GONE);
            if (countdownLine != null) {
                root.setTextViewText(R.id.countdown, "⏳".concat(countdownLine));
                root.setTextColor(R.id.countdown, muted);
            }
            root.setViewVisibility(R.id.quick, View.VISIBLE);
            root.setInt(R.id.quick, "setColorFilter", muted);
            Intent quickIntent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("nido_action", "quickVoice").putExtra("nido_day", start);
            PendingIntent quickPending = PendingIntent.getActivity(context, requestBase + 11, quickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            root.setOnClickPendingIntent(R.id.quick, quickPending);
            root.setContentDescription(R.id.quick, config.formatString("quickAdd"));

            // Narrow widgets: shrink the toolbar icons, or drop the optional ones before API 31.
            int appWidth = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth");
            // A width of 0 means the host reported none, and nothing changes.
            if (1 <= appWidth && appWidth < 324) {
                // appWidgetMinWidth is in dp. From API 31 every toolbar icon is resized. Earlier
                // versions hide the quick and reminder icons instead and leave the rest at full
                // size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    for (Object iconId : CollectionUtils.asList(new Integer[]{R.id.prev, R.id.next, R.id.add, R.id.quick, R.id.remind, R.id.sync, R.id.more})) {
                        // Seven icons share the width less 16. Example: a width of 300 gives 40.57
                        // per icon.
                        WidgetScaler.scaleIcon(root, ((Number) iconId).intValue(), (appWidth - 16.0F) / 7.0F);
                    }
                } else {
                    for (Object dropId : CollectionUtils.asList(new Integer[]{R.id.quick, R.id.remind})) {
                        root.setViewVisibility(((Number) dropId).intValue(), View.GONE);
                    }
                }
            }
            // Other tabs leave R.id.add as it is.
            int tab = settings.tab;
            // Tab 1 points the add button at a new task for the shown day, and tab 2 at the
            // routines screen. Both use request code base + 4, since only one of them is set on
            // each render.
            if (tab == 1) {
                Intent addTask = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("nido_action", "newTask").putExtra("nido_day", start);
                PendingIntent addTaskPending = PendingIntent.getActivity(context, requestBase + 4, addTask, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                root.setOnClickPendingIntent(R.id.add, addTaskPending);
                root.setContentDescription(R.id.add, config.formatString("newTask"));
            } else if (tab == 2) {
                Intent addRoutine = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("nido_action", "routines").putExtra("nido_day", start);
                PendingIntent addRoutinePending = PendingIntent.getActivity(context, requestBase + 4, addRoutine, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                root.setOnClickPendingIntent(R.id.add, addRoutinePending);
                root.setContentDescription(R.id.add, config.formatString("habits"));
            }

            // Measured from the real today, not from the shown day.
            long tomorrowStart = WidgetViews.startOfDayMillis(1);
            ArrayList allTasks = new ArrayList();
            // Items whose id starts with "routine" are habits. They are left out of every task
            // list here and counted separately for the habits tab.
            for (Object o : config.taskAndVoteItems) {
                String tag = ((AgendaItem) o).taskId;
                if (tag != null && tag.startsWith("routine")) {
                    continue;
                }
                allTasks.add(o);
            }
            List taskViews;
            if (settings.offset == 0) {
                // Today: every open task up to today, overdue ones included.
                ArrayList open = new ArrayList();
                // Example: an open task dated yesterday is listed. The same task hidden is not,
                // while a hidden task dated today is.
                for (Object o : allTasks) {
                    AgendaItem it = (AgendaItem) o;
                    if (!it.done) {
                        Long itemStart = it.start;
                        // Hidden tasks count only when dated today, so hidden overdue ones stay
                        // out.
                        if (itemStart != null && itemStart < tomorrowStart && (!it.hidden || it.start >= todayStart)) {
                            open.add(o);
                        }
                    }
                }
                // The comparator gets today's start and now, so its overdue-first ordering uses
                // the same test as the late count below.
                taskViews = CollectionUtils.sortedWith(open, new ComparatorWrapper(new DateRange(todayStart, now), 0));
            } else {
                // Other day: the open tasks placed on that day.
                ArrayList open = new ArrayList();
                for (Object o : allTasks) {
                    AgendaItem it = (AgendaItem) o;
                    if (!it.done) {
                        Long itemStart = it.start;
                        if (itemStart != null && itemStart >= start && it.start < end) {
                            open.add(o);
                        }
                    }
                }
                // Other days sort with ItemComparator(3), without the overdue-first ordering.
                taskViews = CollectionUtils.sortedWith(open, new ItemComparator(3));
            }

            // Done tasks are always limited to the shown day, so today's view never shows done
            // tasks from earlier days.
            ArrayList doneTasks = new ArrayList();
            for (Object o : allTasks) {
                AgendaItem it = (AgendaItem) o;
                if (it.done) {
                    Long itemStart = it.start;
                    if (itemStart != null && itemStart >= start && it.start < end) {
                        doneTasks.add(o);
                    }
                }
            }
            // habitsList holds the day's done tasks, sorted. It feeds the done part of the tasks
            // counter, and the tasks tab when showDone is set.
            List habitsList = CollectionUtils.sortedWith(doneTasks, new ItemComparator(4));
            // Counts overdue open tasks for the chip on the tasks tab.
            int late = 0;
            if (!taskViews.isEmpty()) {
                for (Object o : taskViews) {
                    // On every view isOverdue measures against the real today, so a future day's
                    // tasks normally count 0. The ++late < 0 test only guards against int
                    // overflow.
                    if (isOverdue(todayStart, now, (AgendaItem) o) && ++late < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            // The shown day's routines, whose done share is appended to the habits tab label.
            ArrayList routines = new ArrayList();
            for (Object o : config.taskAndVoteItems) {
                AgendaItem it = (AgendaItem) o;
                String tag = it.taskId;
                if (tag != null && tag.startsWith("routine")) {
                    Long itemStart = it.start;
                    if (itemStart != null && itemStart >= start && it.start < end) {
                        routines.add(o);
                    }
                }
            }
            ArrayList doneRoutines = new ArrayList();
            for (Object o : routines) {
                if (((AgendaItem) o).done) {
                    doneRoutines.add(o);
                }
            }

            List taskRows = EmptyList.INSTANCE;
            if (settings.tab == 1) {
                if (config.showDone) {
                    taskRows = habitsList;
                }
                // Tasks tab: open tasks first, then the day's done ones when showDone is set.
                taskRows = CollectionUtils.plus(taskViews, taskRows);
            }

            root.setTextViewText(R.id.tab_agenda, config.formatString("agenda"));
            int total = habitsList.size() + taskViews.size();
            SpannableStringBuilder tasksLabel = new SpannableStringBuilder(config.formatString("tasks"));
            if (total > 0) {
                // Example: 2 done and 3 open give "2/5".
                tasksLabel.append(" " + habitsList.size() + "/" + total);
            }
            if (late > 0) {
                tasksLabel.append("  ");
                int chipStart = tasksLabel.length();
                // Non-breaking spaces keep the chip on one line. Both spans cover only the chip.
                tasksLabel.append("\u00a0⏱\u00a0" + late + "\u00a0");
                tasksLabel.setSpan(new BackgroundColorSpan(tc.errorContainer), chipStart, tasksLabel.length(), 0);
                tasksLabel.setSpan(new ForegroundColorSpan(tc.onErrorContainer), chipStart, tasksLabel.length(), 0);
            }
            root.setTextViewText(R.id.tab_tasks, tasksLabel);
            // With no routines the habits label stays bare. Otherwise the done and total routine
            // counts follow it.
            root.setTextViewText(R.id.tab_habits, config.formatString("habits").concat(!routines.isEmpty() ? StringConcat.concatCounts(" ", doneRoutines.size(), "/", routines.size()) : ""));
            root.setTextColor(R.id.tab_agenda, settings.tab == 0 ? primary : muted);
            root.setTextColor(R.id.tab_tasks, settings.tab == 1 ? primary : muted);
            root.setTextColor(R.id.tab_habits, settings.tab == 2 ? primary : muted);
            // Each tab button has its own request code (base + 6, 7 and 8), so the three
            // PendingIntents stay distinct and keep their own tab extra.
            int tabRequest = requestBase + 8;
            root.setOnClickPendingIntent(R.id.tab_habits, WidgetRefresher.buildTabIntent(context, DayWidget.class, tabRequest, appWidgetId, "it.quavovio.app.TAB", 2));
            root.setOnClickPendingIntent(R.id.tab_agenda, WidgetRefresher.buildTabIntent(context, DayWidget.class, requestBase + 6, appWidgetId, "it.quavovio.app.TAB", 0));
            root.setOnClickPendingIntent(R.id.tab_tasks, WidgetRefresher.buildTabIntent(context, DayWidget.class, requestBase + 7, appWidgetId, "it.quavovio.app.TAB", 1));

            // earlier feeds R.id.list and frontEarlier the top list, with behind choosing between
            // them. nextViewId is shared, so ids are unique across both lists. usedViews keeps
            // every row in add order for the inline preview.
            WidgetItemsBuilder earlier = new WidgetItemsBuilder(1);
            earlier.viewTypeCount = 11;
            WidgetItemsBuilder frontEarlier = new WidgetItemsBuilder(1);
            frontEarlier.viewTypeCount = 10;
            BooleanRef behind = new BooleanRef();
            LongRef nextViewId = new LongRef();
            ArrayList usedViews = new ArrayList();
            int topListHeight;
            boolean topScrolls;
            if (settings.tab == 2) {
                JSONObject habitsJson = (JSONObject) CollectionUtils.firstOrNull(config.habits);
                JSONArray habitCells;
                int days;
                // Cells are counted on the first habit only, and with no habits the count is 0.
                if (habitsJson != null && (habitCells = habitsJson.getJSONArray("cells")) != null) {
                    days = habitCells.length();
                } else {
                    days = 0;
                }
                // Pages back by -offset days, at most days − 7. Example: offset −3 with 30 days
                // gives 3, so the last column shown is index 26.
                int pageOffset = MathUtils.clamp(-settings.offset, 0, Math.max(0, days - 7));
                int cellCount = HabitsWidgetRenderer.getColumnCount(context, appWidgetId);
                // From here days is the last cell index. The value passed is the last column to
                // show, and pageOffset 0 marks the newest page.
                days--;
                ArrayList habitsRows = HabitsWidgetRenderer.buildHabitRows(context, config, tc, cellCount, days - pageOffset, pageOffset == 0);
                // Habit rows always go to the main list, each taking the next view id.
                for (Object habitRow : habitsRows) {
                    RemoteViews row = (RemoteViews) habitRow;
                    long viewId = nextViewId.value;
                    nextViewId.value = viewId + 1L;
                    earlier.addItem(viewId, row);
                    usedViews.add(row);
                }
                // The habits and tasks tabs leave the top list empty and not scrolling.
                topListHeight = 0;
                topScrolls = false;
            } else if (settings.tab != 1) {
                boolean showRamo = config.showRamo;
                // Hour row height in dp: 30 for compact with showRamo, 40 with showRamo, 32 for
                // compact, 48 otherwise. estimateBlockHeight and the stacked-height pass below use
                // the same values.
                int rowH = 40;
                if (showRamo && compact) {
                    rowH = 30;
                } else if (!showRamo) {
                    if (compact) {
                        rowH = 32;
                    } else {
                        rowH = 48;
                    }
                }
                float density = context.getResources().getDisplayMetrics().density;
                // nowRow is -1 on other days, so no block counts as current and no now line is
                // shown.
                int nowRow = settings.offset == 0 ? WidgetViews.startHour(now, start) : -1;
                // settings.layout is passed as the timeline mode, so layout 1 gives the three
                // day-part bands.
                ArrayList blocks = buildTimeline(config, start, end, now, settings.offset == 0, settings.layout, settings.startHour, settings.endHour);
                // The host's max height is in dp, and 0 means the host reported none.
                int hostMax = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight");
                Integer heightPx = null;
                if (hostMax > 0) {
                    heightPx = hostMax;
                }
                // The budget is the host's max height, or 400 when none is reported, less 120.
                // Example: 400 gives 280.
                int budget = (heightPx != null ? heightPx : 400) - 120;
                // Hours before now are folded only in layout 0.
                int nowMarker = settings.layout == 0 ? nowRow : -1;
                // whole keeps every block, since fitBlocks never folds, so measured is the height
                // of all hour blocks before any folding.
                BlockLayout whole = fitBlocks(blocks, Integer.MAX_VALUE);
                int measured = 0;
                for (Object block : whole.blocks) {
                    measured = estimateBlockHeight(config, (TimelineBlock) block) + measured;
                }
                // The top list gets at least half the budget, and more when the hour blocks need
                // less. Example: budget 280 with blocks measuring 200 gives max(140, 70) = 140.
                int listHeight = Math.max(budget / 2, budget - measured - 10);
                // Scrolling lists are used only from API 31, and never in the inline preview.
                boolean scrolling = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !fillsWidget;
                // The top list scrolls when its rows at full length are taller than its share of
                // the height.
                topScrolls = scrolling && measureHeight(whole) > listHeight;
                // Without scrolling, the top list is capped at (listHeight − 26) / 30 lines, at
                // least 4. Example: 140 gives 3, so the cap is 4.
                int maxLines = scrolling ? Integer.MAX_VALUE : Math.max(4, (listHeight - 26) / 30);
                // mainH is the top list's height: the fixed share when it scrolls, otherwise the
                // measured height of the rows kept under maxLines.
                int mainH = topScrolls ? listHeight : measureHeight(fitBlocks(blocks, maxLines));
                // The inline preview has unbounded height, so nothing is folded.
                int freeH = fillsWidget ? Integer.MAX_VALUE : budget - mainH;
                // selectBlocks caps the pinned rows at maxLines. With a current hour (layout 0 on
                // today's view) it also folds finished early hours until the hour blocks fit
                // freeH. Example: budget 280 and mainH 100 leave 180 for the hour blocks.
                BlockLayout day = selectBlocks(blocks, nowMarker, maxLines, freeH, now, new BlockHeightMapper(3, config));
                Integer beforeH = day.beforeHour;
                // The scrolling top list is sized 10 below its share.
                topListHeight = listHeight - 10;
                // blocksHolder carries the final block list into addHourRow, which checks it to
                // tell whether a free block is the last one shown.
                ValueRef blocksHolder = new ValueRef();
                List visibleBlocks = (List) (blocksHolder.element = day.blocks);
                if (settings.layout == 0 && !fillsWidget) {
                    // Shrink the hour height of stretched blocks so the timeline fits the widget.
                    List allBlocks = visibleBlocks;
                    // Charges the same 18 per item plus 26 for the header that selectBlocks uses
                    // for the before summary.
                    int availableBlocksH = budget - mainH - (beforeH != null ? day.beforeItems.size() * 18 + 26 : 0);
                    boolean ramo = config.showRamo;
                    // The same table as rowH above, chosen again for the stacked-height pass.
                    int compactRowH;
                    if (ramo && compact) {
                        compactRowH = 30;
                    } else if (ramo) {
                        compactRowH = 40;
                    } else if (compact) {
                        compactRowH = 32;
                    } else {
                        compactRowH = 48;
                    }
                    ArrayList stacked = new ArrayList();
                    for (Object block : allBlocks) {
                        if (isStackedBlock(config, (TimelineBlock) block)) {
                            stacked.add(block);
                        }
                    }
                    // extraSlots counts each stacked hour after the first, since only those hours
                    // can shrink. Example: stacked blocks with spans 3 and 2 give 2 + 1 = 3.
                    int extraSlots = 0;
                    for (Object block : stacked) {
                        extraSlots = ((TimelineBlock) block).span - 1 + extraSlots;
                    }
                    if (extraSlots > 0) {
                        int blocksHeight = 0;
                        for (Object block : allBlocks) {
                            blocksHeight += estimateBlockHeight(config, (TimelineBlock) block);
                        }
                        // Stacked blocks keep their hour height unless the estimate exceeds the
                        // room left.
                        if (blocksHeight > availableBlocksH) {
                            int heightNow = 0;
                            for (Object block : allBlocks) {
                                heightNow += estimateBlockHeight(config, (TimelineBlock) block);
                            }
                            // Shrinks each extra hour of the stacked blocks so the total fits,
                            // keeping it between 8 and a full row. Example: 300 available, 420
                            // estimated, 6 extra hours and a row of 40 give (300 − 180) / 6 = 20.
                            int stackUnitPx = MathUtils.clamp((availableBlocksH - (heightNow - extraSlots * compactRowH)) / extraSlots, 8, compactRowH);
                            for (TimelineBlock block : (List<TimelineBlock>) allBlocks) {
                                if (isStackedBlock(config, block)) {
                                    // This mutates the block objects themselves, so later height
                                    // estimates and the rendering both use the new hour height.
                                    block.hourHeight = stackUnitPx;
                                }
                            }
                        }
                    }
                    blocksHolder.element = allBlocks;
                }
                // Pinned rows are rendered first. Their past or late flag makes addHourRow set
                // behind, which sends them to the top list.
                for (Object block : day.rows) {
                    addHourRow(behind, config, tc, context, start, nowRow, rowH, now, density, end, todayStart, frontEarlier, earlier, nextViewId, usedViews, blocksHolder, (TimelineBlock) block);
                }
                // The "more" row always goes to the top list, and the before summary to the main
                // list.
                behind.value = true;
                // overflow counts the pinned items cut by the line cap. They are shown as one
                // "more" row in the top list.
                if (day.overflow > 0) {
                    RemoteViews rest = new RemoteViews(context.getPackageName(), R.layout.widget_free);
                    rest.setTextViewText(R.id.free, config.formatString("moreTop", String.valueOf(day.overflow)));
                    rest.setTextColor(R.id.free, primary);
                    addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, rest, R.id.free, start);
                }
                behind.value = false;
                if (beforeH != null) {
                    RemoteViews rest = new RemoteViews(context.getPackageName(), R.layout.widget_before);
                    // %02d pads the summary hour, so 9 shows as 09.
                    List beforeTitle = CollectionUtils.listOf(config.formatString("before", String.format("%02d", new Object[]{beforeH})));
                    Iterable beforeBody = day.beforeItems;
                    ArrayList beforeLines = new ArrayList(CollectionUtils.sizeOf(beforeBody));
                    for (AgendaItem row : (Iterable<AgendaItem>) beforeBody) {
                        String timeText;
                        // Rows with neither isTask nor allDay set show start–end. Other rows show
                        // only the start.
                        if (!row.isTask && !row.allDay) {
                            timeText = WidgetViews.formatTime(row.start) + "–" + WidgetViews.formatTime(row.end);
                        } else {
                            timeText = WidgetViews.formatTime(row.start);
                        }
                        beforeLines.add("·  " + timeText + "  " + row.title);
                    }
                    rest.setTextViewText(R.id.before, CollectionUtils.join(CollectionUtils.plus(beforeTitle, beforeLines), "\n", null, null, null, 62));
                    rest.setTextColor(R.id.before, muted);
                    addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, rest, R.id.before, start);
                }
                // Hour blocks come after the before summary, so the summary sits above them in the
                // main list.
                for (TimelineBlock block : (Iterable<TimelineBlock>) blocksHolder.element) {
                    addHourRow(behind, config, tc, context, start, nowRow, rowH, now, density, end, todayStart, frontEarlier, earlier, nextViewId, usedViews, blocksHolder, block);
                }
            } else {
                for (AgendaItem itemRow : (List<AgendaItem>) taskRows) {
                    Long anchor = itemRow.anchor;
                    Long itemStart = itemRow.start;
                    // taskRows holds only items with a start, because both task filters drop null
                    // starts, so unboxing the start here is always possible.
                    long markerAt = anchor != null ? anchor : itemStart;
                    // Whole days between the marker's day and today. The anchor is preferred over
                    // the start.
                    int days = (int) ((todayStart - startOfDay(markerAt)) / 86_400_000L);
                    String trailing;
                    // On today's view, open tasks from earlier days show their date instead of a
                    // time.
                    if (days > 0 && settings.offset == 0 && !itemRow.done) {
                        trailing = WidgetViews.formatBestPattern(itemStart, "EEEdMMM");
                    } else if (itemRow.allDay) {
                        trailing = null;
                    } else {
                        trailing = WidgetViews.formatTime(itemStart);
                    }
                    // The overdue day count is passed only for overdue items, and every other row
                    // gets 0. Example: a task anchored two days ago and still open shows 2.
                    RemoteViews taskRow = WidgetViews.createItemViews(context, config, tc, itemRow, trailing, isOverdue(todayStart, now, itemRow) ? days : 0, false, false, taskIntent(start, "tasks", WidgetViews.taskId(itemRow)), 192);
                    // The same taskIntent is built again as the row's fill-in, and is merged into
                    // the main list's template when the row is tapped.
                    taskRow.setOnClickFillInIntent(R.id.block, taskIntent(start, "tasks", WidgetViews.taskId(itemRow)));
                    (behind.value ? frontEarlier : earlier).addItem(nextViewId.value++, taskRow);
                    usedViews.add(taskRow);
                }
                topListHeight = 0;
                topScrolls = false;
            }
            // The main list is built here, so no row can be added to it after this point.
            CollectionItems main = earlier.build();
            // Only the main list decides the empty state. Rows that exist only in the top list do
            // not count.
            boolean dayEmpty = main.views.length == 0;
            root.setViewVisibility(R.id.list, dayEmpty ? View.GONE : View.VISIBLE);
            root.setViewVisibility(R.id.empty, dayEmpty ? View.VISIBLE : View.GONE);
            int emptyTab = settings.tab;
            // The empty text follows the tab: an empty agenda, no tasks, or no habits.
            root.setTextViewText(R.id.empty, config.formatString(emptyTab != 1 ? emptyTab != 2 ? "empty" : "noHabits" : "noTasks"));
            root.setTextColor(R.id.empty, muted);

            // The preview inlines every row from both lists as child views instead of binding
            // collections.
            if (fillsWidget) {
                root.setViewVisibility(R.id.list, View.GONE);
                // On an empty day the preview rows stay hidden, so only the empty text shows.
                if (!dayEmpty) {
                    root.setViewVisibility(R.id.preview_rows, View.VISIBLE);
                }
                for (Object row : usedViews) {
                    root.addView(R.id.preview_rows, (RemoteViews) row);
                }
            } else {
                // The template must be mutable for the rows' fill-in intents to be merged into it.
                PendingIntent playTemplatePending = PendingIntent.getActivity(context, tabRequest,
                        new Intent(context, WidgetTapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                root.setPendingIntentTemplate(R.id.list, playTemplatePending);
                // Binds the built rows to R.id.list for this widget id.
                WidgetCollectionBinder.bind(context, root, appWidgetId, R.id.list, main);
                CollectionItems front = frontEarlier.build();
                boolean hasFront = front.views.length > 0;
                // Only one of the two top views is visible, and the template and rows are bound to
                // that one.
                int displayedId = topScrolls ? R.id.top_scroll : R.id.top_list;
                root.setViewVisibility(R.id.top_list, hasFront && !topScrolls ? View.VISIBLE : View.GONE);
                root.setViewVisibility(R.id.top_scroll, hasFront && topScrolls ? View.VISIBLE : View.GONE);
                root.setViewVisibility(R.id.top_line, hasFront ? View.VISIBLE : View.GONE);
                root.setInt(R.id.top_line, "setColorFilter", muted);
                root.setInt(R.id.top_line, "setImageAlpha", 90);
                if (hasFront) {
                    // Only the scrolling variant is resized, to topListHeight.
                    if (topScrolls && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        WidgetScaler.scaleList(root, topListHeight);
                    }
                    // A separate request code keeps this a PendingIntent distinct from the main
                    // list's template.
                    PendingIntent playTemplatePending2 = PendingIntent.getActivity(context, requestBase + 12,
                            new Intent(context, WidgetTapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    root.setPendingIntentTemplate(displayedId, playTemplatePending2);
                    WidgetCollectionBinder.bind(context, root, appWidgetId, displayedId, front);
                }
            }
            return root;
        } catch (Throwable thrown) {
            // Any exception, checked ones such as JSONException included, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /** Adds a row that opens the day on tap, to the top list while `behind` is set, else to the main list. */
    public static void addFillInRow(BooleanRef behind, WidgetItemsBuilder frontEarlier, WidgetItemsBuilder earlier, LongRef nextViewId, ArrayList usedViews, RemoteViews row, int clickId, long day) {
        // The fill-in intent is merged into the template of whichever list receives the row.
        row.setOnClickFillInIntent(clickId, taskIntent(day, "day", null));
        (!behind.value ? earlier : frontEarlier).addItem(nextViewId.value++, row);
        usedViews.add(row);
    }

    /**
     * Draws a late band or a day-part band: a coloured background, a title, the items as one
     * column, and the "momentFree" text when there are no items. The flags given to fillBlockViews
     * turn off span, hour height, end-only times, the side column and the first hour, so band rows
     * show plain time labels. compact becomes haloRows, so late bands always use the 30 dp item
     * height.
     */
    public static final void addBand(DayModel agendaConfig, Context context, long dayStart, int rowH, MaterialColorScheme themeColors, float density,
            long dayEnd, long todayStart, long now, BooleanRef behind, WidgetItemsBuilder frontEarlier, WidgetItemsBuilder earlier, LongRef nextViewId,
            ArrayList usedViews, String title, List content, int background, int foreground, boolean compact) {
        RemoteViews band = new RemoteViews(context.getPackageName(), R.layout.widget_band);
        band.setInt(R.id.band_bg, "setColorFilter", background);
        band.setTextViewText(R.id.band_title, title);
        band.setTextColor(R.id.band_title, foreground);
        // Flag value 120832 leaves bit 0x400 clear, so fullRow stays true for band rows.
        fillBlockViews(band, agendaConfig, rowH, context, themeColors, density, dayStart, dayEnd, todayStart, now, content, 0, 0, compact, false, null, 0, 120832);
        band.setViewVisibility(R.id.band_empty, content.isEmpty() ? View.VISIBLE : View.GONE);
        band.setTextViewText(R.id.band_empty, agendaConfig.formatString("momentFree"));
        band.setTextColor(R.id.band_empty, foreground);
        addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, band, R.id.band, dayStart);
    }

    /** Fills the item column of a block, and the side column with its start-time spacers when side items are given. */
    public static void fillBlockViews(RemoteViews b, DayModel agendaConfig, int rowH, Context context, MaterialColorScheme themeColors, float scaleFactor,
            long dayStart, long dayEnd, long todayStart, long now, List content, int span, int hourHeight, boolean haloRows, boolean showEnd,
            List sideItems, int firstHour, int appendFlags) {
        // Bits of appendFlags select the defaults of the optional arguments.
        boolean fullRow = (appendFlags & 0x400) == 0;
        // Bit meanings: 0x400 clears fullRow, 0x800 forces span 1, 0x1000 ignores hourHeight (sets
        // -1), 0x4000 forces showEnd off, 0x8000 drops sideItems, 0x10000 forces firstHour 0.
        // Example: addBand passes 120832 = 0x1D800, which sets every bit except 0x400. addHourRow
        // passes 1024, which clears only fullRow.
        int spanHours = (appendFlags & 0x800) != 0 ? 1 : span;
        if ((appendFlags & 0x1000) != 0) {
            hourHeight = -1;
        }
        boolean endOnly = (appendFlags & 0x4000) != 0 ? false : showEnd;
        List sideItems_;
        if ((0x8000 & appendFlags) != 0) {
            sideItems_ = null;
        } else {
            sideItems_ = sideItems;
        }
        int baseHour = (appendFlags & 0x10000) != 0 ? 0 : firstHour;
        // Cleared first, so that views are not added twice to the same RemoteViews.
        b.removeAllViews(R.id.blocks);
        // itemHeight is the dp height assumed for one side-column item when spacers are placed: 30
        // with haloRows, otherwise 50.
        int itemHeight = haloRows ? 30 : 50;
        Iterable sideSource = sideItems_ == null ? EmptyList.INSTANCE : sideItems_;
        ArrayList sidePositions = new ArrayList(CollectionUtils.sizeOf(sideSource));
        for (AgendaItem it : (Iterable<AgendaItem>) sideSource) {
            Long itemStart = it.start;
            // fraction gives the start as hours from the day start, such as 9.5 for 09:30, which
            // computeRowHeights measures against baseHour.
            sidePositions.add(Float.valueOf(WidgetViews.fraction(itemStart.longValue(), dayStart)));
        }
        // Later hours use hourHeight when one is set, otherwise rowH.
        ArrayList sideHeights = computeRowHeights(sidePositions, baseHour, rowH, hourHeight < 0 ? rowH : hourHeight, itemHeight);
        // The side column is touched only when side items are given. An empty list hides it.
        if (sideItems_ != null) {
            b.removeAllViews(R.id.blocks_side);
            b.setViewVisibility(R.id.blocks_side, sideItems_.isEmpty() ? View.GONE : View.VISIBLE);
            // zip pairs each side item with its spacer height. A zero spacer adds no view, so
            // items placed back to back sit directly under each other.
            for (Object sideItem : CollectionUtils.zip(sideItems_, sideHeights)) {
                LabeledEntry pair = (LabeledEntry) sideItem;
                AgendaItem item = (AgendaItem) pair.first;
                int sz = ((Number) pair.second).intValue();
                if (sz > 0) {
                    RemoteViews spacer = new RemoteViews(context.getPackageName(), R.layout.widget_spacer);
                    // Spacer heights are in dp and are scaled by the density passed in as
                    // scaleFactor.
                    spacer.setInt(R.id.spacer, "setMinHeight", (int) (sz * scaleFactor));
                    b.addView(R.id.blocks_side, spacer);
                }
                b.addView(R.id.blocks_side,
                        WidgetViews.createItemViews(context, agendaConfig, themeColors, item, timeLabel(dayStart, dayEnd, item), daysLate(todayStart, now, item), fullRow, haloRows, null, 256));
            }
        }
        Collection sideCollection = sideItems_;
        for (AgendaItem item : (List<AgendaItem>) content) {
            // noSide is the same for every item: true when there is no side column or it is empty.
            boolean noSide = sideCollection == null || sideCollection.isEmpty();
            String timeText;
            if (endOnly) {
                // With endOnly the row shows only the end, such as "→ 14:30", or the weekday and
                // time for an end after the day.
                timeText = StringConcat.concat("→ ", endLabel(dayEnd, item));
            } else {
                timeText = timeLabel(dayStart, dayEnd, item);
            }
            // Next to the side column the range may wrap after the dash.
            if (timeText != null && !noSide) {
                // A zero-width space after the dash lets the range wrap there.
                timeText = TextOps.replace(timeText, "–", "–\u200b");
            }
            RemoteViews itemView = WidgetViews.createItemViews(context, agendaConfig, themeColors, item, timeText, daysLate(todayStart, now, item), fullRow, haloRows, null, 256);
            // Example: notes of two lines allow four lines in the time view.
            if (!noSide) {
                String notes = item.notes;
                // Room for the time line plus one line per line of notes.
                itemView.setInt(R.id.time, "setMaxLines", 2 + (notes != null ? TextOps.lines(notes).size() : 0));
            }
            // A single item in a multi-hour, non-compact block is stretched to the span height, or
            // to the side column's height if that is taller. Example: span 3, hourHeight 20,
            // showRamo gives 2 × 20 + 40 = 80. Two side items with gaps 10 and 0 give 2 × 50 + 10
            // = 110, so the min height is (110 − 30) dp times density.
            if (spanHours > 1 && content.size() == 1 && !agendaConfig.compact) {
                // With no time text the title gets the min height; otherwise the time view does.
                boolean noTime = timeText == null || timeText.length() == 0;
                int baseHeight = agendaConfig.showRamo ? 40 : 48;
                int spanHeight = (spanHours - 1) * (hourHeight < 0 ? baseHeight : hourHeight) + baseHeight;
                int gapSum = 0;
                for (Object gap : sideHeights) {
                    gapSum = ((Number) gap).intValue() + gapSum;
                }
                itemView.setInt(noTime ? R.id.title : R.id.time, "setMinHeight",
                        (int) ((Math.max(spanHeight, sideHeights.size() * itemHeight + gapSum) - (noTime ? 12 : 30)) * scaleFactor));
            }
            b.addView(R.id.blocks, itemView);
        }
    }

    /**
     * Done and hidden items are never overdue. The start is unboxed, so the item must have one.
     */
    public static final boolean isOverdue(long startOfDay, long currentTime, AgendaItem event) {
        if (!event.done && !event.hidden) {
            Long effectiveStart = event.start;
            // Rows without allDay are late once they start before now; all-day rows only once they
            // start before today. Example: an all-day item for today is not overdue at noon.
            if (effectiveStart < (!event.allDay ? currentTime : startOfDay)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a task anchored on Monday and still open on Wednesday gives 2. An overdue task from
     * earlier today gives 0, and any row without isTask gives 0.
     */
    public static final int daysLate(long startOfDay, long currentTime, AgendaItem event) {
        // Applies only to rows with isTask set. It counts whole days, truncated, from the anchor's
        // day (or the start's) to today.
        if (event.isTask && isOverdue(startOfDay, currentTime, event)) {
            Long anchor = event.anchor;
            if (anchor == null) {
                anchor = event.start;
            }
            return (int) ((startOfDay - startOfDay(anchor)) / 86_400_000L);
        }
        return 0;
    }

    /**
     * Renders one timeline block into the list chosen by behind. Late blocks and day-part bands go
     * through addBand. Free blocks, with null items, become a single free row. Every other block
     * becomes an hour row with an hour label, the now line, and items filled by fillBlockViews.
     * hourPx is the display density and is passed on as the scale factor.
     */
    public static final void addHourRow(BooleanRef behind, DayModel agendaConfig, MaterialColorScheme themeColors, Context context, long start, int nowRow,
            int rowH, long currentTime, float hourPx, long dayEnd, long todayStart, WidgetItemsBuilder frontEarlier, WidgetItemsBuilder earlier,
            LongRef nextViewId, ArrayList usedViews, ValueRef blocksHolder, TimelineBlock block) {
        boolean showGrid = agendaConfig.showRamo;
        int mutedColor = themeColors.onSurfaceVariant;
        int accentColor = themeColors.secondary;
        boolean earlier_ = block.past;
        int period = block.period;
        boolean late = block.late;
        // For free blocks, start and end are the first and last hours shown in the free text.
        int lastBackId = block.end;
        int frontId = block.start;
        List content = block.items;
        // Past and late blocks go to the top list, all others to the main list.
        behind.value = earlier_ || late;
        if (late) {
            String title = agendaConfig.formatString("lateBasket");
            addBand(agendaConfig, context, start, rowH, themeColors, hourPx, dayEnd, todayStart, currentTime, behind, frontEarlier, earlier, nextViewId, usedViews,
                    title, content, themeColors.primaryContainer, themeColors.onPrimaryContainer, true);
            return;
        }
        if (period >= 0) {
            LabeledEntry band;
            // Bands 0 and 1 use the primary and secondary containers. Band 2 takes two entries
            // from the scheme's member at -1.
            if (period == 0) {
                band = new LabeledEntry(themeColors.primaryContainer, themeColors.onPrimaryContainer);
            } else if (period == 1) {
                band = new LabeledEntry(themeColors.secondaryContainer, themeColors.onSecondaryContainer);
            } else {
                band = new LabeledEntry(themeColors.getMember(-1)[1], themeColors.getMember(-1)[2]);
            }
            int container = ((Number) band.first).intValue();
            int onContainer = ((Number) band.second).intValue();
            // period must be 0, 1 or 2; a larger value throws from get.
            String labelText = agendaConfig.formatString((String) CollectionUtils.asList(new String[]{"morning", "afternoon", "evening"}).get(period));
            addBand(agendaConfig, context, start, rowH, themeColors, hourPx, dayEnd, todayStart, currentTime, behind, frontEarlier, earlier, nextViewId, usedViews,
                    labelText, content, container, onContainer, agendaConfig.compact);
            return;
        }
        // With showRamo a free block is one row that says where the free time ends or begins.
        // Without it, a muted "free" text shows both hours.
        if (content == null && showGrid) {
            RemoteViews free = new RemoteViews(context.getPackageName(), R.layout.widget_free_ramo);
            String freeText;
            // A free block shows "free until" its end hour. If it runs to 24, or is the last shown
            // block (found by identity in blocksHolder), it shows "free from" its start instead.
            if (lastBackId != 24 && block != CollectionUtils.last((List) blocksHolder.element)) {
                // Example: a free block 13–16 followed by other blocks shows "free until 16". The
                // same block as the last one shown says "free from 13".
                freeText = agendaConfig.formatString("freeUntil", String.format("%02d", new Object[]{lastBackId}));
            } else {
                freeText = agendaConfig.formatString("freeFrom", String.format("%02d", new Object[]{frontId}));
            }
            free.setTextViewText(R.id.free, freeText);
            free.setTextColor(R.id.free, accentColor);
            free.setInt(R.id.dash, "setColorFilter", accentColor);
            addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, free, R.id.free_row, start);
            return;
        }
        if (content == null) {
            RemoteViews free = new RemoteViews(context.getPackageName(), R.layout.widget_free);
            free.setTextViewText(R.id.free, agendaConfig.formatString("free", String.format("%02d", new Object[]{frontId}), String.format("%02d", new Object[]{lastBackId})));
            free.setTextColor(R.id.free, mutedColor);
            addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, free, R.id.free, start);
            return;
        }
        boolean compact = agendaConfig.compact;
        // The layout depends on two flags: showRamo chooses the stem layouts, and compact their
        // smaller variants.
        int layout = showGrid && compact ? R.layout.widget_hour_ramo_compact
                : showGrid ? R.layout.widget_hour_ramo : compact ? R.layout.widget_hour_compact : R.layout.widget_hour;
        RemoteViews row = new RemoteViews(context.getPackageName(), layout);
        // The block is current when the now hour lies in [start, start + span) and the block is
        // not past.
        boolean isNow = nowRow >= frontId && nowRow < block.span + frontId && !earlier_;
        // Example: a block at 10 with span 2 holds the now line at 10:xx and 11:xx but not at
        // 12:xx.
        row.setViewVisibility(R.id.now_line, isNow ? View.VISIBLE : View.GONE);
        int primaryColor = themeColors.primary;
        row.setInt(R.id.now_line, "setColorFilter", accentColor);
        List sideItems = null;
        // The now line is positioned only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The minute comes from a fresh Calendar, not from currentTime. It is 0 when the block
            // is not current.
            int minute = isNow ? Calendar.getInstance().get(Calendar.MINUTE) : 0;
            int hoursIn = isNow ? nowRow - frontId : 0;
            // unitHeight is the height of each hour after the first, used by the stacked case
            // below.
            int unitHeight = block.hourHeight;
            // In the first hour, or when no stretched hour height is set, minutes are scaled by
            // rowH.
            if (hoursIn == 0 || unitHeight < 0) {
                unitHeight = rowH;
            }
            AgendaItem lead = block.lead;
            Iterable others;
            if (lead != null) {
                // The lead is ignored for compact, past or single-item blocks, the same rule the
                // rendering below applies.
                if (compact || earlier_ || content.size() <= 1) {
                    lead = null;
                }
                if (lead != null) {
                    ArrayList rest = new ArrayList();
                    for (Object o : content) {
                        if (!ObjectUtils.areEqual((AgendaItem) o, lead)) {
                            rest.add(o);
                        }
                    }
                    // The lead's companions are sorted by start position to trace the side
                    // column's points.
                    others = CollectionUtils.sortedWith(rest, new ItemComparator(6));
                } else {
                    others = null;
                }
            } else {
                others = null;
            }
            // Vertical offset of the now line inside the row.
            float offset;
            positioned: {
                if (isNow && others != null) {
                    ArrayList positions = new ArrayList(CollectionUtils.sizeOf(others));
                    for (AgendaItem it : (Iterable<AgendaItem>) others) {
                        Long itemStart = it.start;
                        positions.add(Float.valueOf(WidgetViews.fraction(itemStart.longValue(), start)));
                    }
                    int sideUnit = block.hourHeight;
                    if (sideUnit < 0) {
                        sideUnit = rowH;
                    }
                    float nowPosition = WidgetViews.fraction(currentTime, start);
                    // 50 is the non-halo item height fillBlockViews uses. Compact and past blocks
                    // never reach here, because their lead was cleared, so the two agree.
                    ArrayList gaps = computeRowHeights(positions, frontId, rowH, sideUnit, 50);
                    int span = block.span;
                    // The first hour is rowH tall and later hours sideUnit. Example: span 3,
                    // sideUnit 20 and rowH 40 give 80.
                    int spanHeight = (span - 1) * sideUnit + rowH;
                    int gapSum = 0;
                    for (Object gap : gaps) {
                        gapSum = ((Number) gap).intValue() + gapSum;
                    }
                    // The default offset is the full height of the block. If no segment ends at or
                    // after the current time, the line sits at the bottom.
                    offset = Math.max(spanHeight, gaps.size() * 50 + gapSum);
                    // Points (hour position, y) along the side column: item tops and bottoms.
                    ArrayList points = new ArrayList(new ArrayCollection(new LabeledEntry[]{new LabeledEntry((float) frontId, 0.0F)}));
                    float y = 0.0F;
                    for (Object o : CollectionUtils.zip(positions, gaps)) {
                        LabeledEntry pair = (LabeledEntry) o;
                        float position = ((Number) pair.first).floatValue();
                        float top = y + ((Number) pair.second).intValue();
                        // Each item adds a top point at its start and a bottom point one minute
                        // later, 50 lower, so the line jumps past an item almost at once. Example:
                        // frontId 9 and one item at 9.5 with spacer 20 give (9, 0), (9.5, 20),
                        // (9.517, 70).
                        points.add(new LabeledEntry(position, top));
                        y = top + 50.0F;
                        points.add(new LabeledEntry(position + 0.016666668F, y));
                    }
                    // The closing point is the block's end hour at the full height.
                    points.add(new LabeledEntry((float) (frontId + span), offset));
                    Iterator pointIterator = points.iterator();
                    List segments;
                    if (!pointIterator.hasNext()) {
                        segments = EmptyList.INSTANCE;
                    } else {
                        // Consecutive points become segments, so n points give n − 1 segments.
                        ArrayList pairs = new ArrayList();
                        Object previous = pointIterator.next();
                        while (pointIterator.hasNext()) {
                            Object current = pointIterator.next();
                            pairs.add(new LabeledEntry(previous, current));
                            previous = current;
                        }
                        segments = pairs;
                    }
                    Iterator segmentIterator = segments.iterator();
                    LabeledEntry from;
                    LabeledEntry to;
                    // This finds the first segment whose end position is at or after now. When
                    // there is none, the break keeps the default offset.
                    do {
                        if (!segmentIterator.hasNext()) {
                            break positioned;
                        }
                        LabeledEntry segment = (LabeledEntry) segmentIterator.next();
                        from = (LabeledEntry) segment.first;
                        to = (LabeledEntry) segment.second;
                    } while (!(nowPosition <= ((Number) to.first).floatValue()));
                    // Example: now at 9.25 inside the segment (9, 0) to (9.5, 20) gives 0 + 0.5 ×
                    // 20 = 10.
                    float toPosition = ((Number) to.first).floatValue();
                    float fromPosition = ((Number) from.first).floatValue();
                    // Two side items with the same start give a zero-length segment. The line then
                    // takes the segment's end y rather than dividing by zero.
                    if (toPosition <= fromPosition) {
                        offset = ((Number) to.second).floatValue();
                    } else {
                        float fromY = ((Number) from.second).floatValue();
                        float rise = ((Number) to.second).floatValue() - fromY;
                        // Linear interpolation inside the segment. The fraction is clamped to
                        // 0..1, so a now earlier than the segment still gives its start y.
                        offset = fromY + MathUtils.clampFloat((nowPosition - fromPosition) / (toPosition - fromPosition), 0.0F, 1.0F) * rise;
                    }
                } else if (!isStackedBlock(agendaConfig, block) && hoursIn != 0) {
                    // In a plain multi-hour row drawn at one row height, the line moves evenly
                    // across the whole span. Example: span 3, hoursIn 1, minute 30 and rowH 40
                    // give 90 × 40 / 180 = 20.
                    offset = (hoursIn * 60 + minute) * rowH / (block.span * 60.0F);
                } else {
                    // In a stacked block the first hour is rowH tall and each later hour
                    // unitHeight tall. Example: hoursIn 2, unitHeight 20, rowH 40 and minute 15
                    // give 60 + 5 = 65.
                    float hourTop = hoursIn == 0 ? 0 : (hoursIn - 1) * unitHeight + rowH;
                    float minuteOffset = unitHeight * minute / 60.0F;
                    offset = hourTop + minuteOffset;
                }
            }
            WidgetScaler.positionNowLine(row, offset);
        }
        // Past blocks show no hour label.
        row.setTextViewText(R.id.hour, earlier_ ? "" : String.format("%02d", new Object[]{frontId}));
        row.setTextColor(R.id.hour, isNow ? primaryColor : mutedColor);
        if (showGrid) {
            row.setInt(R.id.stem, "setColorFilter", primaryColor);
            row.setInt(R.id.stem, "setImageAlpha", 115);
            // The node is hidden for past blocks and for empty blocks that do not hold the now
            // line.
            row.setViewVisibility(R.id.node, !isNow && content.isEmpty() || earlier_ ? View.GONE : View.VISIBLE);
            row.setInt(R.id.node, "setColorFilter", isNow ? accentColor : primaryColor);
        }
        AgendaItem shownLead = block.lead;
        // When a lead applies, the main column shows only the lead, and the other items go to the
        // side column sorted.
        if (shownLead == null || compact || earlier_ || content.size() <= 1) {
            shownLead = null;
        }
        List shownContent = shownLead != null ? CollectionUtils.listOf(shownLead) : content;
        int rowSpan = block.span;
        int rowHeight = block.hourHeight;
        // stackNames becomes haloRows, so compact and past blocks use the 30 dp item height.
        boolean stackNames = compact || earlier_;
        boolean stackTimes = block.compact;
        // Compact leaves sideItems null, so the side column is not touched. Without a lead the
        // list is empty and the column is hidden.
        if (!compact) {
            ArrayList rest = new ArrayList();
            for (Object o : content) {
                if (shownLead != null && !ObjectUtils.areEqual((AgendaItem) o, shownLead)) {
                    rest.add(o);
                }
            }
            sideItems = CollectionUtils.sortedWith(rest, new ItemComparator(5));
        }
        // Names are stacked for compact or past blocks. Times show only "→ end" when block.compact
        // is set.
        fillBlockViews(row, agendaConfig, rowH, context, themeColors, hourPx, start, dayEnd, todayStart, currentTime, shownContent, rowSpan, rowHeight, stackNames, stackTimes, sideItems, block.start, 1024);
        addFillInRow(behind, frontEarlier, earlier, nextViewId, usedViews, row, R.id.row, start);
    }

    /**
     * The intent names no component. It is a fill-in merged into the list's template, which names
     * the activity. Example: ("tasks", id "t1") gives action "task", the day and task "t1".
     */
    public static final Intent taskIntent(long day, String action, String taskId) {
        // A task id switches the action to "task".
        Intent intent = new Intent().putExtra("nido_action", taskId != null ? "task" : action).putExtra("nido_day", day);
        if (taskId != null) {
            intent.putExtra("nido_task", taskId);
        }
        return intent;
    }

    /** "HH:mm–HH:mm" for the item, or "→ end" when it started before the day. */
    public static final String timeLabel(long day, long dayEnd, AgendaItem event) {
        // Example: an event 09:00–10:30 gives "09:00–10:30". One that began yesterday gives "→
        // 10:30". A task from before the day gives null.
        Long rangeStart = event.start;
        // Null means no time text. That happens for isTask rows that began before the day and for
        // all-day rows.
        if (event.isTask && rangeStart < day) {
            return null;
        }
        if (!event.allDay) {
            // Tasks without a duration show only their start, such as "09:00".
            if (event.isTask && !event.isTimed()) {
                return WidgetViews.formatTime(rangeStart);
            }
            if (rangeStart < day) {
                return StringConcat.concat("→ ", endLabel(dayEnd, event));
            }
            return WidgetViews.formatTime(rangeStart) + "–" + endLabel(dayEnd, event);
        }
        return null;
    }

    /**
     * Estimates the top list's height from a plan's pinned rows alone. The hour blocks and the
     * before summary are not counted.
     */
    public static final int measureHeight(BlockLayout plan) {
        ArrayList rows = plan.rows;
        int rowsHeight = 0;
        for (Object row : rows) {
            List items = ((TimelineBlock) row).items;
            // Each row costs 30 per item plus 16; the "more" row adds 24 and the margin 10.
            // Example: rows of 1 and 3 items give 46 + 106 + 10 = 162.
            rowsHeight += items.size() * 30 + 16;
        }
        return rowsHeight + (plan.overflow > 0 ? 24 : 0) + 10;
    }

    /** End time, prefixed with the weekday when it falls after the day. */
    public static final String endLabel(long dayEnd, AgendaItem event) {
        // Example: with dayEnd at midnight, an end at 01:00 the next day shows the weekday and
        // 01:00. An end exactly at midnight is not after dayEnd and shows only the time.
        long endMarker = event.end;
        if (endMarker > dayEnd) {
            return WidgetViews.formatBestPattern(endMarker, "EEE") + " " + WidgetViews.formatTime(event.end);
        }
        return WidgetViews.formatTime(endMarker);
    }

    /**
     * Estimates a block's height in dp. selectBlocks uses it through BlockHeightMapper, and the
     * stacked-height pass uses it to decide on shrinking. Items cost 46 each, or 30 when compact,
     * and an hour costs the same amount as rowH in createWidgetViews.
     */
    public static int estimateBlockHeight(DayModel agendaConfig, TimelineBlock block) {
        List content = block.items;
        boolean compact = agendaConfig.compact;
        int rowH;
        if (compact) {
            rowH = 30;
        } else {
            rowH = 46;
        }
        boolean showRamo = agendaConfig.showRamo;
        int hour;
        if (showRamo && compact) {
            hour = 30;
        } else if (showRamo) {
            hour = 40;
        } else if (compact) {
            hour = 32;
        } else {
            hour = 48;
        }
        if (content == null) {
            // A free range has a fixed height.
            return 24;
        }
        if (!block.past && !block.late) {
            if (isStackedBlock(agendaConfig, block)) {
                // Example: showRamo, not compact, span 3, no hour height and one item give max(2 ×
                // 40 + 40, 46) = 120.
                int extraHours = block.span - 1;
                int unit = block.hourHeight;
                // A stacked block's first hour is a full row and each extra hour uses hourHeight
                // when set. Either way it is at least 46 per item (30 when compact).
                return Math.max(extraHours * (unit < 0 ? hour : unit) + hour, content.size() * rowH);
            }
            // Example: not compact, without showRamo, three items give max(48, 138) = 138.
            return Math.max(hour, content.size() * rowH);
        }
        // Past and late blocks are measured the same way as in measureHeight.
        return content.size() * 30 + 16;
    }

    /**
     * WidgetSettings is read again on every call, so the current tab, offset and layout are used.
     */
    public static void refreshWidget(Context context, int appWidgetId) {
        // false selects the collection lists rather than inline rows.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, createWidgetViews(context, appWidgetId, new WidgetSettings(context, appWidgetId), false));
    }

    /** Spacer height above each item so that it sits at its start time, given the heights of the first and later hours. */
    public static ArrayList computeRowHeights(ArrayList ratios, int startHour, int firstHourHeight, int hourHeight, int itemHeight) {
        // used starts at 0, so the first spacer is measured from the top of the column.
        ArrayList heights = new ArrayList(CollectionUtils.sizeOf(ratios));
        int used = 0;
        for (Object ratio : ratios) {
            // The fraction is measured from startHour. The first hour is firstHourHeight tall and
            // later hours hourHeight tall.
            float fraction = ((Number) ratio).floatValue() - startHour;
            // The spacer puts the item's top at its start time, never negative. Example: startHour
            // 9, heights 40 and 20, itemHeight 50, positions 9.5 and 10.5. The first spacer is 20
            // (used becomes 70). The second wants 50 − 70, so it gets 0: items never overlap, and
            // late ones are pushed down.
            int placed = Math.max(0, (int) (fraction <= 1.0F ? fraction * firstHourHeight : (fraction - 1.0F) * hourHeight + firstHourHeight) - used);
            // used is the bottom of the previous item.
            used += placed + itemHeight;
            heights.add(Integer.valueOf(placed));
        }
        return heights;
    }

    /**
     * Splits the blocks into the pinned rows (capped at the line budget) and the hour blocks; finished
     * hour blocks before the current hour are folded into a "before" summary while the height exceeds
     * the available space.
     */
    public static BlockLayout selectBlocks(ArrayList blocks, int nowOffset, int capacity, int availableHeight, long currentTime, Mapper blockHeight) {
        // Past and late blocks become pinned rows. All other blocks are hour blocks.
        ArrayList pinned = new ArrayList();
        // Pinned blocks keep their order from the input, which is the timeline order.
        for (Object o : blocks) {
            TimelineBlock block = (TimelineBlock) o;
            if (!block.past && !block.late) {
                continue;
            }
            pinned.add(o);
        }
        int pinnedRows = 0;
        for (Object o : pinned) {
            List items = ((TimelineBlock) o).items;
            pinnedRows += items.size();
        }
        int wanted;
        // When pinned rows exceed capacity, one line is kept back for the "more" row. Example:
        // capacity 4 with 6 pinned rows shows 3 and reports 3 hidden.
        if (pinnedRows > capacity) {
            wanted = capacity - 1;
        } else {
            wanted = pinnedRows;
        }
        ArrayList rows = new ArrayList();
        Integer beforeHour = null;
        for (Object o : pinned) {
            TimelineBlock block = (TimelineBlock) o;
            // The line budget is spent in block order, so later pinned blocks may be dropped
            // entirely.
            List taken = CollectionUtils.take(wanted, block.items);
            wanted -= taken.size();
            TimelineBlock shown = null;
            if (!taken.isEmpty()) {
                // The trimmed copy keeps the block's past, late, period and compact flags, so
                // addHourRow still routes and draws it as before.
                shown = new TimelineBlock(block.start, taken, block.end, block.past, block.late, block.period, block.compact);
            }
            if (shown != null) {
                rows.add(shown);
            }
        }
        ArrayList checked = new ArrayList();
        for (Object o : blocks) {
            TimelineBlock block = (TimelineBlock) o;
            if (!block.past && !block.late) {
                checked.add(o);
            }
        }
        int unbudgeted = 0;
        // unbudgeted starts as the summed height of every hour block, as the mapper measures it.
        for (Object o : checked) {
            unbudgeted += ((Number) blockHeight.map(o)).intValue();
        }
        int cutIndex = 0;
        // Folding runs only with a current hour (fitBlocks passes -1), and only while the hour
        // blocks are taller than the available height.
        while (nowOffset >= 0 && cutIndex < checked.size() && unbudgeted > availableHeight) {
            // Blocks are folded from the front only, in timeline order, and the loop stops at the
            // first block that cannot be folded.
            TimelineBlock block = (TimelineBlock) checked.get(cutIndex);
            int blockEnd;
            // A free block ends at its end hour. Other blocks end at start plus span.
            if (block.items == null) {
                blockEnd = block.end;
            } else {
                blockEnd = block.start + block.span;
            }
            // Folding stops at the first block that reaches past the current hour.
            if (blockEnd > nowOffset) {
                // Example: at now hour 11, a block at 9 with span 2 ends at 11 and may fold. A
                // block at 10 with span 2 ends at 12 and stops the loop.
                break;
            }
            List lines = ((TimelineBlock) checked.get(cutIndex)).items;
            if (lines == null) {
                lines = EmptyList.INSTANCE;
            }
            // Only blocks whose items are all finished may be folded away.
            boolean finished = true;
            // Free blocks have no items, so they always count as finished.
            for (Object o : lines) {
                AgendaItem event = (AgendaItem) o;
                // An item counts as finished when it is done if timed is set; otherwise, when its
                // end is not after now.
                if (!(event.isTask ? event.done : event.end <= currentTime)) {
                    finished = false;
                    break;
                }
            }
            if (!finished) {
                break;
            }
            // The first fold adds 26 for the summary header.
            if (cutIndex == 0) {
                unbudgeted += 26;
            }
            // Example: folding a 2-item block estimated at 92 changes the total by 2 × 18 − 92 =
            // −56.
            List cutLines = ((TimelineBlock) checked.get(cutIndex)).items;
            if (cutLines == null) {
                cutLines = EmptyList.INSTANCE;
            }
            // A folded block's height is replaced by 18 per summarised item.
            unbudgeted += cutLines.size() * 18 - ((Number) blockHeight.map(checked.get(cutIndex))).intValue();
            cutIndex++;
        }
        // cutIndex never goes negative, so the throw below is not reached.
        if (cutIndex >= 0) {
            List remaining;
            if (cutIndex == 0) {
                remaining = CollectionUtils.toList(checked);
            } else {
                int keptCount = checked.size() - cutIndex;
                if (keptCount <= 0) {
                    remaining = EmptyList.INSTANCE;
                } else if (keptCount == 1) {
                    remaining = CollectionUtils.listOf(CollectionUtils.last(checked));
                } else {
                    ArrayList tail = new ArrayList(keptCount);
                    int size = checked.size();
                    for (int index = cutIndex; index < size; index++) {
                        tail.add(checked.get(index));
                    }
                    remaining = tail;
                }
            }
            int shownRows = 0;
            for (Object o : rows) {
                List items = ((TimelineBlock) o).items;
                shownRows += items.size();
            }
            // Pinned rows left out by the capacity cap.
            int hidden = pinnedRows - shownRows;
            if (cutIndex != 0) {
                TimelineBlock firstKept = (TimelineBlock) CollectionUtils.firstOrNull(remaining);
                // The summary hour is the start of the first kept block, or the current hour when
                // every block was folded.
                beforeHour = firstKept != null ? firstKept.start : nowOffset;
            }
            Iterable cutBlocks = CollectionUtils.take(cutIndex, checked);
            ArrayList cutItems = new ArrayList();
            for (TimelineBlock block : (Iterable<TimelineBlock>) cutBlocks) {
                List items = block.items;
                if (items == null) {
                    items = EmptyList.INSTANCE;
                }
                CollectionUtils.addAll(cutItems, items);
            }
            ArrayList keptItems = new ArrayList();
            Iterator keptIterator = remaining.iterator();
            while (keptIterator.hasNext()) {
                List items = ((TimelineBlock) keptIterator.next()).items;
                if (items == null) {
                    items = EmptyList.INSTANCE;
                }
                CollectionUtils.addAll(keptItems, items);
            }
            // Items still shown in a kept block are left out of the summary.
            Collection keptSet = CollectionUtils.toSet(keptItems);
            List beforeItems;
            if (keptSet.isEmpty()) {
                beforeItems = CollectionUtils.toList(cutItems);
            } else {
                ArrayList filtered = new ArrayList();
                for (Object o : cutItems) {
                    if (!keptSet.contains(o)) {
                        filtered.add(o);
                    }
                }
                beforeItems = filtered;
            }
            // An item folded from several blocks appears once, in first-seen order.
            List distinct = CollectionUtils.toList(new LinkedHashSet(beforeItems));
            return new BlockLayout(rows, hidden, beforeHour, distinct, remaining);
        }
        ErrorThrower.fail(StringConcat.surround(cutIndex, "Requested element count ", " is less than zero."));
        return null;
    }

    /**
     * Used both to measure the full pinned height and to cap pinned rows without folding.
     */
    public static BlockLayout fitBlocks(ArrayList blocks, int capacity) {
        // Capacity cap only. A nowOffset of -1 disables folding, so the height and time arguments
        // have no effect.
        return selectBlocks(blocks, -1, capacity, 0, Long.MAX_VALUE, new BlockWeightMapper(1));
    }

    /**
     * Midnight of the timestamp's local date, which is used to count whole days between dates.
     */
    public static long startOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // This gives local midnight in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A block spanning several hours that shows a single item, or a lead item, stretched over its span. */
    public static boolean isStackedBlock(DayModel agendaConfig, TimelineBlock block) {
        // Compact and past blocks never stack, so their items keep their own rows.
        if (!agendaConfig.compact && !block.past && block.span > 1) {
            List items = block.items;
            // Either a single item, or any lead whatever the item count.
            if (items != null && items.size() == 1 || block.lead != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast is unchecked and erased, so the throwable leaves unchanged without being declared.
     * The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
