/*
 * Builds the home-screen week widget. createRemoteViews loads a JSON agenda snapshot from shared
 * preferences and works out which days to show. It then either lays out one RemoteViews column per
 * day, optionally split into morning, afternoon and evening sections, or, in the grid layout,
 * paints a time grid into a bitmap through renderBitmap. renderBitmap, drawItemChip, chipText and
 * interpolateY only draw on the Canvas and paints handed to them, while createItemView and
 * createSectionView build the child views of the column layout. Both layouts get their items
 * through loadItemsWithoutRoutines, and day and item taps become PendingIntents to MainActivity
 * that carry an action name and a day in millis.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import it.quavovio.app.MainActivity;
import it.quavovio.app.R;
import it.quavovio.app.WeekWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;


import org.json.JSONObject;

/**
 * A holder for static rendering helpers with no fields, so each call works only from its
 * arguments, the stored snapshot and the clock.
 */
public abstract class WeekWidgetRenderer {

    /**
     * Fetches the items between from and to, honouring the model's showDone flag. It keeps those
     * whose taskId is null or does not start with "routine", in the order the model returned them,
     * in a new list the caller may sort.
     */
    public static ArrayList loadItemsWithoutRoutines(DayModel model, long from, long to) {
        ArrayList items = model.getItemsBetween(from, to, model.showDone);
        ArrayList result = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (!(((AgendaItem) item).taskId != null && ((AgendaItem) item).taskId.startsWith("routine"))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Rebuilds the whole widget from the stored snapshot and the settings saved for appWidgetId;
     * nothing is cached between calls, so each refresh re-reads preferences and redraws.
     */
    public static void refreshWidget(Context context, int appWidgetId) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        WidgetSettings settings = new WidgetSettings(context, appWidgetId);
        mgr.updateAppWidget(appWidgetId, createRemoteViews(context, appWidgetId, settings));
    }

    /**
     * Paints the grid layout: a header of day names and numbers, up to two rows of all-day chips,
     * an hour grid whose rows are taller where something happens, then timed chips and the
     * current-time bar. Sizes arrive in dp and are converted with the display density. dayCount
     * must be at least 1: it divides the width into columns, and with no columns the all-day
     * maximum finds no element and the method returns null.
     */
    public static Bitmap renderBitmap(Context context, DayModel model, MaterialColorScheme colors, WidgetSettings settings, int startDay, int dayCount, int widthDp, int heightDp) {
        int secondaryColor = colors.secondary;
        int primaryColor = colors.primary;
        int mutedColor = colors.onSurfaceVariant;
        float dens = context.getResources().getDisplayMetrics().density;
        // Text sizes are multiplied by this so they follow both the user's font scale and the
        // density, like sp units turned into pixels.
        float textScale = context.getResources().getConfiguration().fontScale * dens;
        int widthPx = (int) (widthDp * dens);
        // Bitmap.createBitmap rejects zero or negative sizes, so each side is raised to at least
        // one pixel.
        if (widthPx < 1) {
            widthPx = 1;
        }
        int heightPx = (int) (heightDp * dens);
        if (heightPx < 1) {
            heightPx = 1;
        }
        Bitmap bmp = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The 28dp left gutter holds the hour labels; day columns span from here to r, which stops
        // 4dp short of the right edge.
        float l = 28 * dens;
        float pad = 4 * dens;
        float r = widthPx - pad;
        float gridBottom = heightPx - 8 * dens;
        float colW = (r - l) / dayCount;
        Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextPaint tp = new TextPaint(1);
        // Chips are rounder (8dp) when showRamo is set, 4dp otherwise; crowd chips and outlines
        // reuse the same radius.
        float radius = (model.showRamo ? 8 : 4) * dens;
        float headerH = 34 * dens;
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setTextSize(12 * textScale);
        // Each header is centred in its column, at x = l + (c + 0.5) * colW; day offset 0 is drawn
        // in the primary colour, the others muted.
        for (int c = 0; c < dayCount; c++) {
            int dayIndex = startDay + c;
            long ts = WidgetViews.startOfDayMillis(dayIndex);
            tp.setColor(dayIndex == 0 ? primaryColor : mutedColor);
            float cx = (c + 0.5f) * colW + l;
            canvas.drawText(WidgetViews.formatBestPattern(ts, "EEE"), cx, 14 * dens, tp);
            canvas.drawText(WidgetViews.formatBestPattern(ts, "d"), cx, 29 * dens, tp);
        }
        // tp is shared by all later drawing, so every later use sets its own colour and size
        // before drawing.
        tp.setTextAlign(Paint.Align.LEFT);
        tp.setTypeface(Typeface.DEFAULT);

        // Items of each shown day, routines left out
        IndexRange dayRange = MathUtils.until(0, dayCount);
        ArrayList dayItems = new ArrayList(CollectionUtils.sizeOf(dayRange));
        IndexIterator dayIt = dayRange.iterator();
        while (dayIt.hasNext) {
            int dayIndex = dayIt.nextInt() + startDay;
            long ts = WidgetViews.startOfDayMillis(dayIndex);
            // Each day's list is sorted with ItemComparator(11), and all placement below walks
            // these lists in that order.
            dayItems.add(CollectionUtils.sortedWith(loadItemsWithoutRoutines(model, ts, WidgetViews.startOfDayMillis(dayIndex + 1)), new ItemComparator(11)));
        }

        ArrayList allDayLists = new ArrayList(CollectionUtils.sizeOf(dayItems));
        for (Object dayList : dayItems) {
            ArrayList allDay = new ArrayList();
            for (Object o : (List) dayList) {
                AgendaItem item = (AgendaItem) o;
                if (item.allDay) {
                    String key = item.taskId;
                    if (key == null || !key.startsWith("routine")) {
                        allDay.add(o);
                    }
                }
            }
            allDayLists.add(allDay);
        }

        // The largest all-day count over all columns decides how many all-day rows the whole grid
        // reserves, so every column's timed grid starts at the same height.
        Iterator maxIt = allDayLists.iterator();
        // Reached when there are no day columns at all.
        if (!maxIt.hasNext()) {
            Errors.noSuchElement();
            return null;
        }
        int maxAllDay = ((List) maxIt.next()).size();
        while (maxIt.hasNext()) {
            int size = ((List) maxIt.next()).size();
            if (maxAllDay < size) {
                maxAllDay = size;
            }
        }
        // At most two rows are reserved; a column with more items gives its last row to a "+N"
        // counter.
        int allDayRows = maxAllDay <= 2 ? maxAllDay : 2;
        float rowH = 18 * dens;
        for (int col = 0; col < allDayLists.size(); col++) {
            List allDay = (List) allDayLists.get(col);
            float x = 1 * dens + (col * colW + l);
            int row = 0;
            for (Object o : CollectionUtils.take(allDayRows, allDay)) {
                AgendaItem item = (AgendaItem) o;
                float top = row * rowH + headerH;
                float gap = 2 * dens;
                RectF rect = new RectF(x, top, x + colW - gap, top + rowH - gap);
                // With five all-day items and two rows, row 0 holds a chip and row 1 reads "+4":
                // the counter takes the place of the second chip, so it counts that item too (5 -
                // 2 + 1).
                if (row == allDayRows - 1 && allDay.size() > allDayRows) {
                    // Last row shows how many all-day items are hidden
                    tp.setColor(mutedColor);
                    tp.setTextSize(10 * textScale);
                    canvas.drawText(StringConcat.concat("+", allDay.size() - allDayRows + 1), 3 * dens + rect.left, rect.bottom - pad, tp);
                } else {
                    // All-day chips pass day 0 to chipText; the value does not matter there
                    // because all-day items never get a time suffix.
                    drawItemChip(colors, slotPaint, canvas, radius, model, dens, tp, textScale, item, rect, chipText(0L, item));
                }
                row++;
            }
        }

        // The timed grid begins under the header and the all-day rows, with a 2dp gap only when
        // there are all-day rows.
        float gridTop = allDayRows * rowH + headerH + (allDayRows > 0 ? 2 * dens : 0.0f);
        int startHour = MathUtils.clamp(settings.startHour, 0, 23);
        // endHour is forced above startHour, so at least one hour is shown and the weight sum
        // below can't be zero.
        int endHour = MathUtils.clamp(settings.endHour, startHour + 1, 24);

        // Hours that hold a timed item or the current time
        boolean[] busy = new boolean[24];
        for (int col = 0; col < dayItems.size(); col++) {
            List items = (List) dayItems.get(col);
            int dayIndex = startDay + col;
            long ts = WidgetViews.startOfDayMillis(dayIndex);
            ArrayList timed = new ArrayList();
            for (Object o : items) {
                if (!((AgendaItem) o).allDay) {
                    timed.add(o);
                }
            }
            for (Object o : timed) {
                AgendaItem item = (AgendaItem) o;
                // fraction gives a time's position in hours from the day's start, as its use as an
                // hour index here and in interpolateY shows. Its integer part is the hour the item
                // begins in, clamped so items outside the visible range mark the first or last
                // visible hour.
                int first = MathUtils.clamp((int) WidgetViews.fraction(item.start, ts), startHour, endHour - 1);
                int last;
                // Items that are not isTimed mark only their start hour.
                if (!item.isTimed()) {
                    last = first;
                } else {
                    // The last busy hour is ceil(end) - 1, so 9:00–10:30 marks hours 9 and 10,
                    // while 9:00–10:00 marks only 9; clamping to at least first keeps zero-length
                    // items on their start hour.
                    last = MathUtils.clamp((int) (float) Math.ceil(WidgetViews.fraction(item.end, ts)) - 1, first, endHour - 1);
                }
                for (int hour = first; hour <= last; hour++) {
                    busy[hour] = true;
                }
            }
            // On day offset 0 the hour holding the current time is also kept full height, so the
            // current-time bar does not sit in a squeezed row.
            if (dayIndex == 0) {
                busy[MathUtils.clamp(WidgetViews.startHour(System.currentTimeMillis(), ts), startHour, endHour - 1)] = true;
            }
        }

        // Empty hours may be drawn shorter than busy ones
        float emptyWeight = settings.thin ? 0.3f : 1.0f;
        float gridH = gridBottom - gridTop;
        IndexIterator hourIt = MathUtils.until(startHour, endHour).iterator();
        double weightSum = 0.0;
        while (hourIt.hasNext) {
            weightSum += (double) (busy[hourIt.nextInt()] ? 1.0f : emptyWeight);
        }
        // Each busy hour gets hourUnit pixels and each empty one emptyWeight times that. Example:
        // hours 8–10 with only 9 busy and thin set give 0.3 + 1 + 0.3 = 1.6, and a 160px grid
        // gives hourUnit 100, so hy[8..11] = top, top+30, top+130, top+160.
        float hourUnit = gridH / (float) weightSum;
        // hy[h] is the y of the top of hour h, and hy[endHour] lands on the grid bottom. 25 slots
        // make hy[24] valid; entries outside startHour..endHour stay 0 and are not read, since
        // every index used is clamped into that range.
        float[] hy = new float[25];
        hy[startHour] = gridTop;
        for (int hour = startHour; hour < endHour; hour++) {
            hy[hour + 1] = (busy[hour] ? 1.0f : emptyWeight) * hourUnit + hy[hour];
        }

        int outlineColor = colors.surface;
        // Three day periods, each ((from hour, to hour), colour), for 0–12, 12–18 and 18–24. They
        // tint grid bands and colour the hour labels when settings.moments is on; the evening
        // colour is the first entry of colour -1's triple.
        List periods = CollectionUtils.listOf(new LabeledEntry[]{
                new LabeledEntry(new LabeledEntry(0, 12), secondaryColor),
                new LabeledEntry(new LabeledEntry(12, 18), primaryColor),
                new LabeledEntry(new LabeledEntry(18, 24), colors.getMember(-1)[0])});
        for (Object o : periods) {
            LabeledEntry period = (LabeledEntry) o;
            LabeledEntry hours = (LabeledEntry) period.first;
            int color = ((Number) period.second).intValue();
            // With moments off the loop stops at once and no band is drawn.
            if (!settings.moments) {
                break;
            }
            // Bands are clipped to the visible hours; a band wholly outside them ends up with from
            // == to and is skipped.
            int from = MathUtils.clamp(((Number) hours.first).intValue(), startHour, endHour);
            int to = MathUtils.clamp(((Number) hours.second).intValue(), startHour, endHour);
            if (from < to) {
                int rgb = color & 0xffffff;
                // The band fill is its colour at a low alpha (0x14); a stronger 1dp line marks
                // where a band starts, except at the grid's top edge.
                slotPaint.setColor(rgb | 0x14000000);
                canvas.drawRect(l, hy[from], r, hy[to], slotPaint);
                if (from > startHour) {
                    slotPaint.setColor(rgb | 0x6e000000);
                    float y = hy[from];
                    canvas.drawRect(l, y, r, y + dens, slotPaint);
                }
            }
        }

        tp.setTextSize(9 * textScale);
        // Each visible hour gets a faint 0.6dp line at its top and a two-digit label in the
        // gutter.
        for (int hour = startHour; hour < endHour; hour++) {
            float y = hy[hour];
            slotPaint.setColor(0x28000000 | mutedColor & 0xffffff);
            canvas.drawRect(l, y, r, dens * 0.6f + y, slotPaint);
            int labelColor;
            if (settings.moments) {
                Iterator periodIt = periods.iterator();
                LabeledEntry period;
                // The label takes the colour of the first period whose end is above the hour. The
                // last period ends at 24 and hours stay below endHour ≤ 24, so the search always
                // finds one.
                do {
                    if (!periodIt.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    period = (LabeledEntry) periodIt.next();
                } while (hour >= ((Number) ((LabeledEntry) period.first).second).intValue());
                labelColor = ((Number) period.second).intValue();
            } else {
                labelColor = mutedColor;
            }
            tp.setColor(labelColor);
            // Labels are drawn only where the hour row is at least as tall as the text, so
            // squeezed empty hours lose their numbers rather than overlap the next one.
            if (hy[hour + 1] - y >= tp.getTextSize()) {
                canvas.drawText(String.format("%02d", hour), pad, tp.getTextSize() + y, tp);
            }
        }
        slotPaint.setColor(mutedColor & 0xffffff | 0x28000000);
        // Separators sit only between columns, so the loop starts at the second column.
        for (int col = 1; col < dayCount; col++) {
            float x = col * colW + l;
            canvas.drawRect(x, gridTop, dens * 0.6f + x, gridBottom, slotPaint);
        }

        // Timed chips are at least 16dp tall, even for short or zero-length items, so one line of
        // title fits.
        float minH = 16 * dens;
        for (int col = 0; col < dayItems.size(); col++) {
            List items = (List) dayItems.get(col);
            int dayIndex = startDay + col;
            long ts = WidgetViews.startOfDayMillis(dayIndex);
            ArrayList timed = new ArrayList();
            for (Object o : items) {
                if (!((AgendaItem) o).allDay) {
                    timed.add(o);
                }
            }
            // Vertical extent of each timed item as (top, bottom)
            ArrayList spans = new ArrayList(CollectionUtils.sizeOf(timed));
            for (Object o : timed) {
                AgendaItem item = (AgendaItem) o;
                float top = interpolateY(startHour, endHour, hy, item.start, ts);
                float bottom;
                if (!item.isTimed()) {
                    bottom = top + minH;
                } else {
                    bottom = Math.max(interpolateY(startHour, endHour, hy, item.end, ts), top + minH);
                }
                spans.add(new LabeledEntry(top, bottom));
            }
            // 64dp of column width is the threshold between side-by-side placement and indented
            // placement.
            if (colW >= 64 * dens) {
                // Wide columns: overlapping items side by side, each as (column, column count)
                Integer one = 1;
                int count = spans.size();
                ArrayList slots = new ArrayList(count);
                for (int k = 0; k < count; k++) {
                    slots.add(new LabeledEntry(0, one));
                }
                // cluster holds the indexes of spans linked by overlaps. columnEnds holds, for
                // each sub-column of that cluster, the bottom of the last span placed there. Both
                // sit in a ValueRef so WidgetViews.closeGroup can work on them together with
                // slots.
                ValueRef cluster = new ValueRef();
                cluster.element = new ArrayList();
                ValueRef columnEnds = new ValueRef();
                columnEnds.element = new ArrayList();
                for (int k = 0; k < spans.size(); k++) {
                    LabeledEntry span = (LabeledEntry) spans.get(k);
                    float top = ((Number) span.first).floatValue();
                    float bottom = ((Number) span.second).floatValue();
                    // A span whose top is at or below every open column's end overlaps nothing in
                    // the current cluster, so that cluster is closed before this span opens a new
                    // one.
                    if (!((Collection) columnEnds.element).isEmpty()) {
                        boolean overlaps = false;
                        for (Object end : (Iterable) columnEnds.element) {
                            if (((Number) end).floatValue() > top) {
                                overlaps = true;
                                break;
                            }
                        }
                        if (!overlaps) {
                            WidgetViews.closeGroup(cluster, slots, columnEnds);
                        }
                    }
                    // The span reuses the first sub-column whose last span ended at or above its
                    // top; -1 means none is free, and a new sub-column is opened at the end.
                    Iterator endIt = ((List) columnEnds.element).iterator();
                    int column = 0;
                    while (true) {
                        if (!endIt.hasNext()) {
                            column = -1;
                            break;
                        }
                        if (((Number) endIt.next()).floatValue() <= top) {
                            break;
                        }
                        column++;
                    }
                    if (column < 0) {
                        column = ((List) columnEnds.element).size();
                    }
                    if (column == ((List) columnEnds.element).size()) {
                        ((Collection) columnEnds.element).add(bottom);
                    } else {
                        ((List) columnEnds.element).set(column, bottom);
                    }
                    // Example in hour terms: A 9–10 goes to column 0. B 9:30–11 overlaps and finds
                    // no free column, so it opens column 1. C 10–10:30 overlaps B and reuses
                    // column 0, since A ended at 10. All three form one cluster of two columns.
                    slots.set(k, new LabeledEntry(column, one));
                    ((Collection) cluster.element).add(k);
                }
                // The last cluster is closed after the loop, because no later span comes along to
                // trigger it.
                WidgetViews.closeGroup(cluster, slots, columnEnds);
                for (int k = 0; k < slots.size(); k++) {
                    LabeledEntry slot = (LabeledEntry) slots.get(k);
                    int column = ((Number) slot.first).intValue();
                    int columns = ((Number) slot.second).intValue();
                    LabeledEntry span = (LabeledEntry) spans.get(k);
                    float top = ((Number) span.first).floatValue();
                    float bottom = ((Number) span.second).floatValue();
                    // Each chip gets colW divided by the column count in its slot and sits at its
                    // column index, with a 2dp gap on its right.
                    float slotW = colW / columns;
                    float x = 1 * dens + (column * slotW + (col * colW + l));
                    float inset = dens * 0.5f;
                    drawItemChip(colors, slotPaint, canvas, radius, model, dens, tp, textScale, (AgendaItem) timed.get(k),
                            new RectF(x, top + inset, slotW + x - 2 * dens, bottom - inset), chipText(ts, (AgendaItem) timed.get(k)));
                }
            } else {
                // Narrow columns: overlapping items are indented, crowded short ones are grouped
                int count = spans.size();
                // indents[k] is the indent level of span k; -1 later means the span is drawn
                // inside a crowd chip instead of on its own.
                ArrayList indents = new ArrayList(count);
                for (int k = 0; k < count; k++) {
                    indents.add(0);
                }
                ArrayList groups = new ArrayList();
                ArrayList placed = new ArrayList();
                int next;
                // A run is the consecutive spans whose tops lie within minH of the run's first
                // top. Each run is handled whole, and the next one starts where this one stopped.
                for (int first = 0; first < spans.size(); first = next) {
                    for (next = first + 1; next < spans.size() && ((Number) ((LabeledEntry) spans.get(next)).first).floatValue()
                            - ((Number) ((LabeledEntry) spans.get(first)).first).floatValue() < minH; next++) {
                    }
                    ArrayList tall = new ArrayList();
                    ArrayList shortOnes = new ArrayList();
                    IndexIterator idxIt = MathUtils.until(first, next).iterator();
                    while (idxIt.hasNext) {
                        Object o = idxIt.next();
                        int k = ((Number) o).intValue();
                        // Spans taller than four minimum heights (64dp) count as tall and are
                        // placed on their own; shorter ones may be merged.
                        if (((Number) ((LabeledEntry) spans.get(k)).second).floatValue()
                                - ((Number) ((LabeledEntry) spans.get(k)).first).floatValue() > 4 * minH) {
                            tall.add(o);
                        } else {
                            shortOnes.add(o);
                        }
                    }
                    Collection singles;
                    // A single short span in a run is placed like a tall one, while two or more
                    // short spans become one crowd chip.
                    if (shortOnes.size() == 1) {
                        singles = shortOnes;
                    } else {
                        singles = EmptyList.INSTANCE;
                    }
                    List sortedSingles;
                    if (singles.size() <= 1) {
                        sortedSingles = CollectionUtils.toList(singles);
                    } else {
                        Comparable[] sorted = (Comparable[]) singles.toArray(new Comparable[0]);
                        if (sorted.length > 1) {
                            Arrays.sort(sorted);
                        }
                        sortedSingles = Arrays.asList(sorted);
                    }
                    // Tall spans are placed first, then the single short one. freeColumn is given
                    // the (bottom, indent) pairs placed so far and the span's top, and the new
                    // pair is recorded for later lookups.
                    ArrayList ordered = CollectionUtils.plus(tall, sortedSingles);
                    for (Object o : ordered) {
                        int k = ((Number) o).intValue();
                        indents.set(k, WidgetViews.freeColumn(placed, ((Number) ((LabeledEntry) spans.get(k)).first).floatValue()));
                        Object end = ((LabeledEntry) spans.get(k)).second;
                        Object indent = indents.get(k);
                        placed.add(new LabeledEntry(end, indent));
                    }
                    // The crowd chip runs from the first short span's top to the earliest short
                    // bottom, but at least minH tall. It takes its own indent and is recorded in
                    // placed, so later spans can be indented past it.
                    if (shortOnes.size() > 1) {
                        float groupTop = ((Number) ((LabeledEntry) spans.get(((Number) CollectionUtils.first(shortOnes)).intValue())).first)
                                .floatValue();
                        float minBottom = groupTop + minH;
                        Iterator shortIt = shortOnes.iterator();
                        if (!shortIt.hasNext()) {
                            Errors.noSuchElement();
                            return null;
                        }
                        float floor = ((Number) ((LabeledEntry) spans.get(((Number) shortIt.next()).intValue())).second).floatValue();
                        while (shortIt.hasNext()) {
                            floor = Math.min(floor, ((Number) ((LabeledEntry) spans.get(((Number) shortIt.next()).intValue())).second).floatValue());
                        }
                        float groupBottom = Math.max(minBottom, floor);
                        int indent = WidgetViews.freeColumn(placed, groupTop);
                        for (Object o : shortOnes) {
                            // The merged spans are marked -1 so the drawing loop skips them
                            // individually.
                            indents.set(((Number) o).intValue(), -1);
                        }
                        groups.add(new ItemGroup(((Number) CollectionUtils.first(shortOnes)).intValue(), shortOnes.size(), groupBottom, indent));
                        placed.add(new LabeledEntry(groupBottom, indent));
                    }
                }
                // Each indent level moves a chip 6dp right. Chips keep the column's right edge, so
                // an indented chip overlaps the one under it.
                float indentW = 6 * dens;
                // The map capacity comes from MapBuilders.mapCapacity, with a floor of 16.
                int capacity = MapBuilders.mapCapacity(CollectionUtils.sizeOf(groups));
                if (capacity < 16) {
                    capacity = 16;
                }
                // Groups are keyed by the index of their first short span, so each crowd chip is
                // drawn in the same index-ordered pass as the single spans.
                LinkedHashMap groupsByFirst = new LinkedHashMap(capacity);
                for (Object o : groups) {
                    groupsByFirst.put(((ItemGroup) o).firstIndex, o);
                }
                for (int k = 0; k < timed.size(); k++) {
                    ItemGroup group = (ItemGroup) groupsByFirst.get(k);
                    if (group != null) {
                        int groupCount = group.count;
                        float groupBottom = group.bottom;
                        int indent = group.column;
                        float top = ((Number) ((LabeledEntry) spans.get(k)).first).floatValue();
                        float edge = 1 * dens;
                        float inset = dens * 0.5f;
                        RectF rect = new RectF(indent * indentW + (col * colW + l + edge), top + inset, (col + 1) * colW + l - edge, groupBottom - inset);
                        // Indented chips first get a surface-coloured rectangle 1dp larger on
                        // every side, which separates them from the chip they overlap.
                        if (indent > 0) {
                            slotPaint.setColor(outlineColor);
                            canvas.drawRoundRect(new RectF(rect.left - dens, rect.top - dens, rect.right + dens, rect.bottom + dens), radius, radius, slotPaint);
                        }
                        slotPaint.setColor(colors.secondaryContainer);
                        canvas.drawRoundRect(rect, radius, radius, slotPaint);
                        tp.setColor(colors.onSecondaryContainer);
                        tp.setTextSize(10 * textScale);
                        // Strike-through is cleared because tp may still carry it from an earlier
                        // done item's chip.
                        tp.setStrikeThruText(false);
                        // The count replaces the {0} placeholder in the model's "crowd" string.
                        canvas.drawText(TextOps.replace(model.formatString("crowd"), "{0}", String.valueOf(groupCount)), 3 * dens + rect.left,
                                11 * textScale + rect.top, tp);
                    }
                    if (((Number) indents.get(k)).intValue() >= 0) {
                        LabeledEntry span = (LabeledEntry) spans.get(k);
                        float top = ((Number) span.first).floatValue();
                        float bottom = ((Number) span.second).floatValue();
                        float edge = 1 * dens;
                        float x = ((Number) indents.get(k)).floatValue() * indentW + (col * colW + l + edge);
                        float inset = dens * 0.5f;
                        RectF rect = new RectF(x, top + inset, (col + 1) * colW + l - edge, bottom - inset);
                        if (((Number) indents.get(k)).intValue() > 0) {
                            slotPaint.setColor(outlineColor);
                            canvas.drawRoundRect(new RectF(rect.left - dens, rect.top - dens, rect.right + dens, rect.bottom + dens), radius, radius, slotPaint);
                        }
                        drawItemChip(colors, slotPaint, canvas, radius, model, dens, tp, textScale, (AgendaItem) timed.get(k), rect,
                                chipText(ts, (AgendaItem) timed.get(k)));
                    }
                }
            }
            if (dayIndex == 0) {
                // Current time line
                long now = System.currentTimeMillis();
                float nowHour = WidgetViews.fraction(now, ts);
                // The bar is drawn only when the current time falls inside the visible hours.
                if (nowHour >= startHour && nowHour <= endHour) {
                    float y = interpolateY(startHour, endHour, hy, now, ts);
                    slotPaint.setColor(secondaryColor);
                    canvas.drawRect(col * colW + l, y - dens, (col + 1) * colW + l, y + dens, slotPaint);
                }
            }
        }
        return bmp;
    }

    /**
     * Maps a time to a y in the hour grid. Its hour position is clamped to [i, i2], the whole hour
     * picks hy[h], and the remainder blends toward hy[h + 1]. Example: 9.25 with hy[9] = 130 and
     * hy[10] = 230 gives 155. At exactly i2 the floor is pulled back to i2 - 1, so the result is
     * hy[i2] and nothing past it is read.
     */
    public static final float interpolateY(int i, int i2, float[] hy, long ts, long day) {
        float f = MathUtils.clampFloat(WidgetViews.fraction(ts, day), i, i2);
        int iFloor = (int) f;
        if (iFloor > i2 - 1) {
            iFloor = i2 - 1;
        }
        int i3 = iFloor + 1;
        return ((hy[i3] - hy[iFloor]) * (f - iFloor)) + hy[iFloor];
    }

    /**
     * Draws one chip into r. The fill uses the second entry of the item's colour triple, non-task
     * items get a 2dp stripe in the first entry when showRamo is off, and the label uses the
     * third. tp is left with the new colour, size and strike-through. fontScale here receives the
     * caller's textScale, so 10 * fontScale is already in pixels.
     */
    public static final void drawItemChip(MaterialColorScheme colors, Paint slotPaint, Canvas canvas, float radius, DayModel model, float dens, TextPaint tp, float fontScale, AgendaItem item, RectF r, String accessibility) {
        int[] triple = colors.getMember(item.color);
        int bgColor = triple[0];
        int fgColor = triple[1];
        int textColor = triple[2];
        slotPaint.setColor(fgColor);
        canvas.drawRoundRect(r, radius, radius, slotPaint);
        if (!model.showRamo && !item.isTask) {
            slotPaint.setColor(bgColor);
            canvas.drawRect(r.left, r.top, r.left + (2 * dens), r.bottom, slotPaint);
        }
        tp.setColor(textColor);
        tp.setTextSize(10 * fontScale);
        tp.setStrikeThruText(item.done);
        float f = 3 * dens;
        // There is 3dp of padding on each side; a chip 6dp wide or less keeps its fill but gets no
        // text.
        int textWidth = (int) (r.width() - (2 * f));
        if (textWidth <= 0) {
            return;
        }
        // The line count is what fits at 1.15 × the text size after a 2dp margin, at least one.
        // Example: a 40px chip, density 2 and 20px text give (40 - 4) / 23 = 1.56, so one line.
        int growMax = (int) ((r.height() - (2 * dens)) / (tp.getTextSize() * 1.15f));
        if (growMax < 1) {
            growMax = 1;
        }
        // Text is first shortened at word level, then StaticLayout ellipsizes the last allowed
        // line at its end.
        String strEllipsizeWords = WidgetViews.ellipsizeWords(accessibility, tp, textWidth);
        StaticLayout it_1 = StaticLayout.Builder.obtain(strEllipsizeWords, 0, strEllipsizeWords.length(), tp, textWidth).setMaxLines(growMax).setEllipsize(TextUtils.TruncateAt.END).setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(false).build();
        // save and restore limit the clip and the translation to this chip, so later draws on the
        // canvas are neither clipped nor offset.
        canvas.save();
        canvas.clipRect(r);
        canvas.translate(r.left + f, r.top + (1.5f * dens));
        it_1.draw(canvas);
        canvas.restore();
    }

    // Chip label: check box, title and the start time when it is not on the full hour
    public static final String chipText(long day, AgendaItem item) {
        String suffix = "";
        String prefix = item.isTask ? (item.done ? "☑ " : "☐ ") : "";
        Long start;
        if (item.allDay) {
            start = null;
        } else {
            // An item that began before day counts from day instead, so the suffix reflects this
            // day's start rather than the earlier one.
            start = Math.max(item.start, day);
        }
        boolean offHour;
        if (start != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            // A time suffix appears only for starts that are not on the full hour.
            offHour = calendar.get(Calendar.MINUTE) != 0;
        } else {
            offHour = false;
        }
        String title = item.title;
        // Example: an unfinished task at 9:30 gives "☐ Title · " followed by formatTime of 9:30,
        // while an event at 10:00 gives just its title.
        if (offHour) {
            suffix = StringConcat.concat(" · ", WidgetViews.formatTime(start));
        }
        return prefix + title + suffix;
    }

    /**
     * Builds the complete view tree for one widget, or the loading layout when there is no
     * readable snapshot. settings.layout 2 selects the bitmap grid; any other value builds per-day
     * columns, split into three sections when the value is 1.
     */
    public static RemoteViews createRemoteViews(Context context, int appWidgetId, WidgetSettings settings) {
        // The snapshot is a single JSON string; a missing key or any failure while parsing leads
        // to the loading layout instead of an exception.
        String json = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("snapshot", null);
        DayModel loadModel;
        if (json != null) {
            try {
                loadModel = new DayModel(new JSONObject(json));
            } catch (Throwable e) {
                loadModel = null;
            }
        } else {
            loadModel = null;
        }
        if (loadModel == null) {
            return new RemoteViews(context.getPackageName(), R.layout.widget_loading);
        }
        DayModel model = loadModel;
        MaterialColorScheme colors = model.getThemeColors(context);
        int mutedColor = colors.onSurfaceVariant;
        BaseBundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        // Bundle.getInt returns 0 for a missing key, so sizes of 0 or less fall back to defaults:
        // a height of 400 here and a width of 320 below.
        Integer maxHeight = opts.getInt("appWidgetMaxHeight");
        if (maxHeight <= 0) {
            maxHeight = null;
        }
        int height = maxHeight != null ? maxHeight.intValue() : 400;
        List sections = null;
        if (settings.layout == 1) {
            sections = CollectionUtils.listOf(new LabeledEntry[]{new LabeledEntry(0, 12), new LabeledEntry(12, 18), new LabeledEntry(18, 24)});
        }
        // Without sections each column lists at most 8 items.
        int maxItems = 8;
        if (sections != null) {
            // 92dp are set aside for the header and 16 for each section, and each item is counted
            // as 38dp, or 22 when compact. Example: height 400 gives 308 / 3 - 16 = 86, so 2 items
            // per section, or 3 when compact, and never fewer than 1.
            int size = ((height - 92) / sections.size()) - 16;
            int perSection = size / (!model.compact ? 38 : 22);
            if (perSection < 1) {
                perSection = 1;
            }
            maxItems = perSection;
        }
        int days = MathUtils.clamp(settings.days, 1, 14);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. (d + 5) % 7
        // counts the days since Monday: Monday gives 0 and Sunday gives 6.
        int leadingDays = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // weeks is days rounded up to whole weeks.
        int weeks = (days + 6) / 7;
        // off is the day offset of the first column. With monday set, pages move in whole weeks
        // and start on a Monday: on a Wednesday (leadingDays 2), 7 days and offset 1 give 7 - 2 =
        // 5. Otherwise pages step by the day count, so 3 days and offset -1 give -3.
        int off = settings.monday ? settings.offset * 7 * weeks - leadingDays : settings.offset * days;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_week);
        // A single day shows one full date; several days show a range from the first to the last
        // column's date.
        String strFormatDate = days == 1 ? WidgetViews.formatBestPattern(WidgetViews.startOfDayMillis(off), "EEEdMMM") : WidgetViews.formatBestPattern(WidgetViews.startOfDayMillis(off), "dMMM") + " – " + WidgetViews.formatBestPattern(WidgetViews.startOfDayMillis(off + days - 1), "dMMM");
        WidgetViews.bindNavigation(remoteViews, context, WeekWidget.class, appWidgetId, colors, settings.opacity, strFormatDate, WidgetViews.startOfDayMillis(off));
        // The columns container is emptied first, since every update adds all its children again.
        remoteViews.removeAllViews(R.id.columns);
        // The bitmap is shown only in the grid layout.
        remoteViews.setViewVisibility(R.id.grid, settings.layout == 2 ? View.VISIBLE : View.GONE);
        if (settings.layout == 2) {
            Integer w1 = opts.getInt("appWidgetMinWidth");
            if (w1 <= 0) {
                w1 = null;
            }
            int width = w1 != null ? w1.intValue() : 320;
            // The bitmap leaves 80dp of the widget height for the header area.
            Bitmap grid = renderBitmap(context, model, colors, settings, off, days, width, height - 80);
            remoteViews.setImageViewBitmap(R.id.grid, grid);
            // The columns container gets a gutter view and then one tap view per day, each opening
            // its day in MainActivity.
            remoteViews.addView(R.id.columns, new RemoteViews(context.getPackageName(), R.layout.widget_week_gutter));
            for (int i2 = off; i2 < off + days; i2++) {
                RemoteViews tapRv = new RemoteViews(context.getPackageName(), R.layout.widget_week_tap);
                long dateMillis = WidgetViews.startOfDayMillis(i2);
                Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("nido_action", "day").putExtra("nido_day", dateMillis);
                // Request codes differ for each widget and column; widget 3 uses 320, 321 and so
                // on. Intents that differ only in extras otherwise map to one PendingIntent, and
                // FLAG_UPDATE_CURRENT would give every column the last day's extras.
                PendingIntent pendingActivity = PendingIntent.getActivity(context, (appWidgetId * 100) + 20 + (i2 - off), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                tapRv.setOnClickPendingIntent(R.id.column, pendingActivity);
                remoteViews.addView(R.id.columns, tapRv);
            }
        } else {
            if (sections != null) {
                RemoteViews headRv = new RemoteViews(context.getPackageName(), R.layout.widget_week_labels);
                // Blank two-line day text keeps the label column's sections level with the day
                // columns, whose headers are also two lines.
                headRv.setTextViewText(R.id.day, " \n ");
                Iterator sectionIt = sections.iterator();
                int i3 = 0;
                while (sectionIt.hasNext()) {
                    Object next = sectionIt.next();
                    int index = i3;
                    i3++;
                    if (index < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }
                    LabeledEntry lab = (LabeledEntry) next;
                    int lo = ((Number) lab.first).intValue();
                    // Section names come from the model's "morning", "afternoon" and "evening"
                    // strings, picked by position.
                    headRv.addView(R.id.sections, createSectionView(context, colors, model.formatString((String) CollectionUtils.listOf(new String[]{"morning", "afternoon", "evening"}).get(index))));
                }
                remoteViews.addView(R.id.columns, headRv);
            }
            for (int i4 = off; i4 < off + days; i4++) {
                long dateMillis2 = WidgetViews.startOfDayMillis(i4);
                RemoteViews colRv = new RemoteViews(context.getPackageName(), R.layout.widget_week_column);
                colRv.setTextViewText(R.id.day, WidgetViews.formatBestPattern(dateMillis2, "EEE") + "\n" + WidgetViews.formatBestPattern(dateMillis2, "d"));
                colRv.setTextColor(R.id.day, i4 == 0 ? colors.primary : mutedColor);
                long dayFrom = WidgetViews.startOfDayMillis(i4 + 1);
                ArrayList dayItems = loadItemsWithoutRoutines(model, dateMillis2, dayFrom);
                ItemComparator comparator = new ItemComparator(10);
                List listSortedWith = CollectionUtils.sortedWith(dayItems, new WrappedComparator(comparator, 1));
                float dens = context.getResources().getDisplayMetrics().density;
                Integer minWidth = opts.getInt("appWidgetMinWidth");
                if (minWidth <= 0) {
                    minWidth = null;
                }
                // Column width in dp is the widget's minimum width less 8dp, split across the
                // days; columns under 64dp use 10sp text instead of 11.
                float colW = ((minWidth != null ? minWidth.intValue() : 320) - 8.0f) / days;
                int maxItems2 = maxItems;
                float textSizeDp = colW < 64.0f ? 10.0f : 11.0f;
                int height2 = height;
                TextPaint tp = new TextPaint();
                // tp measures in pixels, so its size is the sp size times font scale times
                // density, and textW is the column width less 6dp, also in pixels.
                tp.setTextSize(context.getResources().getConfiguration().fontScale * (textSizeDp * dens));
                float textW = (colW - 6) * dens;
                if (sections == null) {
                    // Without sections the first maxItems items are listed, with up to 3 lines
                    // each at 11sp or 4 at 10sp.
                    Iterator itemIt = CollectionUtils.take(maxItems2, listSortedWith).iterator();
                    while (itemIt.hasNext()) {
                        colRv.addView(R.id.items, createItemView(textSizeDp, context, colors, model, dateMillis2, i4, tp, textW, appWidgetId, (AgendaItem) itemIt.next(), textSizeDp >= 11.0f ? 3 : 4));
                    }
                } else {
                    int index2 = 0;
                    for (Object section : sections) {
                        int i6 = index2;
                        index2++;
                        if (i6 < 0) {
                            CollectionUtils.throwIndexOverflow();
                        }
                        LabeledEntry labeledEntry = (LabeledEntry) section;
                        int lo2 = ((Number) labeledEntry.first).intValue();
                        int hi2 = ((Number) labeledEntry.second).intValue();
                        RemoteViews secRv = createSectionView(context, colors, null);
                        ArrayList secItems = new ArrayList();
                        Iterator candidateIt = listSortedWith.iterator();
                        while (candidateIt.hasNext()) {
                            Object element = candidateIt.next();
                            AgendaItem item = (AgendaItem) element;
                            if (item.allDay) {
                                // All-day items go to the first section only
                                if (i6 != 0) {
                                    continue;
                                }
                            } else {
                                long sMillis = item.start;
                                // A timed item goes to the section holding the hour it starts on
                                // this day; one that began earlier counts from dateMillis2
                                // instead.
                                int h = WidgetViews.startHour(Math.max(sMillis, dateMillis2), dateMillis2);
                                if (lo2 > h || h >= hi2) {
                                    continue;
                                }
                            }
                            secItems.add(element);
                        }
                        int total = secItems.size();
                        // If the items fit with one spare slot they are all shown, since a "+1"
                        // line would take the same room; otherwise maxItems are shown and the rest
                        // counted. Example: with maxItems 2, all 3 of 3 items show, but only 2 of
                        // 4, with "+2".
                        int show = Math.min(total, secItems.size() > maxItems2 + 1 ? maxItems2 : maxItems2 + 1);
                        // Section height in dp, 16dp smaller when the "+N" line is needed.
                        int secH = ((height2 - 92) / sections.size()) - 3;
                        if (secItems.size() > show) {
                            secH -= 16;
                        }
                        float hrTextPx = 1.3f * textSizeDp * context.getResources().getConfiguration().fontScale;
                        // Lines per item are the height each shown item gets, less 8dp, divided by
                        // a line height of 1.3 × text size × font scale, clamped to 2..8. An empty
                        // section uses 1 and skips the division. Example: secH 99, 3 items, 11sp
                        // and font scale 1 give (33 - 8) / 14.3 = 1.7, raised to 2.
                        int lines2 = show == 0 ? 1 : MathUtils.clamp((int) (((secH / show) - 8) / hrTextPx), 2, 8);
                        Iterator shownIt = CollectionUtils.take(show, secItems).iterator();
                        while (shownIt.hasNext()) {
                            secRv.addView(R.id.section_items, createItemView(textSizeDp, context, colors, model, dateMillis2, i4, tp, textW, appWidgetId, (AgendaItem) shownIt.next(), lines2));
                        }
                        if (secItems.size() > show) {
                            secRv.setViewVisibility(R.id.more, View.VISIBLE);
                            secRv.setTextViewText(R.id.more, "+" + (secItems.size() - show));
                            secRv.setTextColor(R.id.more, mutedColor);
                        }
                        colRv.addView(R.id.sections, secRv);
                    }
                }
                Intent openIntent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("nido_action", "day").putExtra("nido_day", dateMillis2);
                // Same request-code scheme as the grid's tap views, so each day column keeps its
                // own day extra.
                PendingIntent pendingActivity2 = PendingIntent.getActivity(context, (appWidgetId * 100) + 20 + (i4 - off), openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                colRv.setOnClickPendingIntent(R.id.column, pendingActivity2);
                remoteViews.addView(R.id.columns, colRv);
            }
        }
        return remoteViews;
    }

    /**
     * Builds one list item: a tinted background, a label with task box and time, and
     * strike-through when done. When the item maps to an event, task, habit or vote, a tap opens
     * it in MainActivity. huge is the line limit used unless the model is compact.
     */
    public static final RemoteViews createItemView(float textSize, Context context, MaterialColorScheme colors, DayModel model, long day, int index, TextPaint tp, float textW, int appWidgetId, AgendaItem item, int huge) {
        LabeledEntry labeledEntry = null;
        RemoteViews itemRv = new RemoteViews(context.getPackageName(), R.layout.widget_week_item);
        int colorIndex = item.color;
        boolean isDone = item.done;
        long eEnd = item.end;
        Long sStart = item.start;
        int[] triple = colors.getMember(colorIndex);
        if (model.showRamo) {
            itemRv.setImageViewResource(R.id.bg, R.drawable.widget_chip);
        }
        itemRv.setInt(R.id.text, "setMaxLines", model.compact ? 1 : huge);
        itemRv.setTextViewTextSize(R.id.text, TypedValue.COMPLEX_UNIT_SP, textSize);
        itemRv.setInt(R.id.bg, "setColorFilter", triple[1]);
        String sPrefix = "";
        String timed = "";
        // All-day items get no time. An item that began before this day shows "→ ", plus its end
        // time if it ends before the next day starts; other items show their start time. At 10sp
        // one leading "0" is dropped to save width.
        if (item.allDay) {
            timed = "";
        } else {
            Long l = sStart;
            if (l.longValue() < day) {
                // Started on an earlier day: show the end time if it falls on this day
                if (eEnd < WidgetViews.startOfDayMillis(index + 1)) {
                    String eStr = WidgetViews.formatTime(eEnd);
                    timed = (textSize < 11.0f ? TextOps.removePrefix(eStr, "0") : eStr) + " ";
                }
                timed = "→ " + timed;
            } else {
                String sStr = WidgetViews.formatTime(l.longValue());
                timed = (textSize < 11.0f ? TextOps.removePrefix(sStr, "0") : sStr) + " ";
            }
        }
        if (item.isTask) {
            sPrefix = item.done ? "☑ " : "☐ ";
        }
        String text = sPrefix + timed + item.title;
        float availW = textW;
        CharSequence strEllipsizeWords = WidgetViews.ellipsizeWords(text, tp, availW);
        if (isDone) {
            SpannableString str = new SpannableString(strEllipsizeWords);
            str.setSpan(new StrikethroughSpan(), 0, str.length(), 0);
            strEllipsizeWords = str;
        }
        itemRv.setTextViewText(R.id.text, strEllipsizeWords);
        itemRv.setTextColor(R.id.text, triple[2]);
        String strEventId = WidgetViews.eventTaskId(item);
        // Lookups run in order event, task, habit; a taskId starting with "vote:" is the last
        // fallback and is sent whole as a task.
        if (strEventId != null) {
            labeledEntry = new LabeledEntry("event", strEventId);
        } else {
            String strTaskId = WidgetViews.taskId(item);
            if (strTaskId != null) {
                labeledEntry = new LabeledEntry("task", strTaskId);
            } else {
                String strRoutineTaskId = WidgetViews.routineTaskId(item);
                if (strRoutineTaskId != null) {
                    labeledEntry = new LabeledEntry("habit", strRoutineTaskId);
                }
            }
        }
        if (labeledEntry == null) {
            String k = item.taskId;
            if (k != null && k.startsWith("vote:")) {
                labeledEntry = new LabeledEntry("task", k);
            }
        }
        LabeledEntry action = labeledEntry;
        if (action != null) {
            String action2 = (String) action.first;
            String task = (String) action.second;
            // id names the item within this widget and day, and it becomes both the request code
            // and a data URI. The URI keeps intents distinct even when two ids share a hash code,
            // since data takes part in intent matching and extras do not.
            String id = "week/" + appWidgetId + "/" + index + "/" + task + "/" + sStart;
            long dateMillis = sStart != null ? sStart.longValue() : day;
            int requestCode = id.hashCode();
            Intent openIntent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).setData(Uri.parse("nido://tap/" + Uri.encode(id))).putExtra("nido_action", action2).putExtra("nido_day", dateMillis).putExtra("nido_task", task);
            PendingIntent pendingActivity = PendingIntent.getActivity(context, requestCode, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            itemRv.setOnClickPendingIntent(R.id.text, pendingActivity);
        }
        return itemRv;
    }

    /**
     * Builds one section container with a muted divider at alpha 60 of 255. The label is set and
     * shown only when one is given: the label column passes names, while day columns pass null.
     */
    public static final RemoteViews createSectionView(Context context, MaterialColorScheme colors, String label) {
        RemoteViews sectionRv = new RemoteViews(context.getPackageName(), R.layout.widget_week_section);
        int mutedColor = colors.onSurfaceVariant;
        sectionRv.setInt(R.id.divider, "setColorFilter", mutedColor);
        sectionRv.setInt(R.id.divider, "setImageAlpha", 60);
        if (label != null) {
            sectionRv.setViewVisibility(R.id.label, View.VISIBLE);
            sectionRv.setTextViewText(R.id.label, label);
            sectionRv.setTextColor(R.id.label, mutedColor);
        }
        return sectionRv;
    }
}
