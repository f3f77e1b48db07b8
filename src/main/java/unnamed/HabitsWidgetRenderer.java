/*
 * Turns the JSON snapshot stored in prefs nido_widgets into the habits widget. buildWidgetViews
 * parses it into a DayModel and counts the habits whose latest cell is done or implied for the
 * title. It sizes the day columns with getColumnCount, picks the week page from the stored offset,
 * and gets a header row plus one row per habit from buildHabitRows. Those rows are either added
 * directly for a preview or bound as a collection behind one shared activity template, which each
 * row's fill-in intents complete. createStrengthRing draws the ring bitmaps, and updateWidget
 * pushes a fresh full build.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import it.quavovio.app.HabitsWidget;
import it.quavovio.app.R;
import it.quavovio.app.WidgetTapActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds the RemoteViews for the habits widget from the stored snapshot. */
public abstract class HabitsWidgetRenderer {
    /**
     * Returns the loading layout when no snapshot is stored or it fails to parse. Preview mode
     * adds the rows as plain child views and returns before any collection binding or
     * pending-intent template is set up.
     */
    public static RemoteViews buildWidgetViews(Context context, int widgetId, WidgetSettings settings, boolean preview) {
        try {
            // Dereferences context, so a null one fails at once with NullPointerException; the
            // same check opens the other methods.
            context.getClass();
            DayModel config;
            Object obj;
            // The snapshot is one JSON string. Null means nothing has been stored yet.
            String string = context.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("snapshot", null);
            if (string == null) {
                config = null;
            } else {
                try {
                    // Any Throwable from parsing the text or building the DayModel lands in the
                    // catch below, not just JSONException.
                    obj = new DayModel(new JSONObject(string));
                } catch (Throwable th) {
                    // A parse failure is kept as a value instead of thrown, so the instanceof
                    // check below turns it into null and the loading layout is shown.
                    obj = Errors.createFailure(th);
                }
                config = obj instanceof DayModel ? (DayModel) obj : null;
            }
            if (config == null) {
                return new RemoteViews(context.getPackageName(), R.layout.widget_loading);
            }
            List habits = config.habits;
            // Colors are resolved once here and passed to every row, so the header, the rows and
            // the empty text share one scheme.
            MaterialColorScheme theme = config.getThemeColors(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_day);
            String str = "";
            int done = 0;
            if (!habits.isEmpty()) {
                // Count habits whose latest cell is done or implied
                Iterator iterator = habits.iterator();
                while (iterator.hasNext()) {
                    // A habit without a cells array throws JSONException here, which escapes
                    // through the outer catch.
                    JSONArray array = ((JSONObject) iterator.next()).getJSONArray("cells");
                    // The last cell is the most recent day. An empty "cells" array makes this
                    // throw JSONException, which is rethrown unchecked at the end.
                    JSONObject lastCell = array.getJSONObject(array.length() - 1);
                    // A fresh set is built for each habit; only done and implied count, so
                    // partial, missed and unknown marks do not.
                    if (CollectionUtils.setOf(new String[]{"done", "implied"}).contains(lastCell.getString("mark"))) {
                        done++;
                        // The count only grows by one, so it can only wrap past Integer.MAX_VALUE.
                        if (done < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
            }
            // The title is the model's habits text; the count suffix below is appended when it is
            // bound.
            String formatString = config.formatString("habits");
            if (!habits.isEmpty()) {
                // The suffix is only added when there are habits, e.g. 3 of 5 done gives " · 3/5".
                str = " \u00b7 " + done + "/" + habits.size();
            }
            WidgetViews.bindNavigation(views, context, HabitsWidget.class, widgetId, theme, settings.opacity, formatString.concat(str), 0L);
            // Hidden after bindNavigation runs, so these two stay gone whatever it set on the
            // layout.
            views.setViewVisibility(R.id.tabs, View.GONE);
            views.setViewVisibility(R.id.clock_box, View.GONE);
            // Request codes are spaced 100 apart per widget (+1 title, +4 add, +8 template), so
            // pending intents of different widgets stay distinct while each offset stays below
            // 100.
            int i = widgetId * 100;
            views.setOnClickPendingIntent(R.id.title, WidgetRefresher.actionIntent(context, i + 1, "routines", 0L, null));
            // Same routines action as the title but with request code +4, so the two pending
            // intents stay separate instead of one replacing the other.
            views.setOnClickPendingIntent(R.id.add, WidgetRefresher.actionIntent(context, i + 4, "routines", 0L, null));
            views.setContentDescription(R.id.add, config.formatString("habits"));
            // Between 3 and 7 columns, from the widget's current minimum width.
            int dims = getColumnCount(context, widgetId);
            JSONObject firstHabit = (JSONObject) CollectionUtils.firstOrNull(habits);
            JSONArray firstCells = firstHabit == null ? null : firstHabit.getJSONArray("cells");
            // Only the first habit's cell count sets the paging range. With no habits it is 7, so
            // maxOffset is 0 for every column count from 3 to 7.
            int length = firstCells == null ? 7 : firstCells.length();
            // The number of whole weeks the view can page back. E.g. 28 cells and 5 columns give
            // (28 - 5) / 7 = 3.
            int maxOffset = (length - dims) / 7;
            // The stored offset is negated, then clamped to 0..maxOffset. A larger result shows
            // older cells.
            int offset = MathUtils.clamp(-settings.offset, 0, maxOffset);
            // prev shows while older weeks remain, and next only off the newest page; INVISIBLE
            // rather than GONE keeps their space in the layout.
            views.setViewVisibility(R.id.prev, offset < maxOffset ? View.VISIBLE : View.INVISIBLE);
            views.setViewVisibility(R.id.next, offset > 0 ? View.VISIBLE : View.INVISIBLE);
            // The cursor is the index of the rightmost shown cell, e.g. 28 cells at offset 1 give
            // 27 - 7 = 20. Today is highlighted only on the newest page.
            ArrayList rows = buildHabitRows(context, config, theme, dims, (length - 1) - (offset * 7), offset == 0);
            boolean hasHabits = !habits.isEmpty();
            // Exactly one of the list and the empty text is shown; the empty text is still set
            // while hidden.
            views.setViewVisibility(R.id.list, hasHabits ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.empty, hasHabits ? View.GONE : View.VISIBLE);
            views.setTextViewText(R.id.empty, config.formatString("noHabits"));
            views.setTextColor(R.id.empty, theme.onSurfaceVariant);
            RemoteViews view = views;
            // In preview the list stays hidden even with habits, and the rows go into preview_rows
            // instead.
            if (preview) {
                view.setViewVisibility(R.id.list, View.GONE);
                // With no habits, rows is empty and preview_rows keeps the visibility its layout
                // gives it.
                if (hasHabits) {
                    view.setViewVisibility(R.id.preview_rows, View.VISIBLE);
                }
                int size = rows.size();
                for (int index = 0; index < size; index++) {
                    view.addView(R.id.preview_rows, (RemoteViews) rows.get(index));
                }
                return view;
            }
            WidgetItemsBuilder items = new WidgetItemsBuilder(1);
            items.viewTypeCount = 2;
            int index = 0;
            // Rows are added in list order with their position, so position 0 is the header
            // whenever there are habits.
            for (Object row : rows) {
                int next = index + 1;
                // index grows by one per row and can only turn negative by wrapping;
                // throwIndexOverflow is called to throw, and throw null ends the branch should it
                // return.
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                items.addItem(index, (RemoteViews) row);
                index = next;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a widget, and FLAG_MUTABLE
            // lets the rows' fill-in intents add their extras.
            PendingIntent pendingIntentTemplate = PendingIntent.getActivity(context, i + 8, new Intent(context, WidgetTapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Dereferences the template, so a null one fails here rather than inside the binding.
            pendingIntentTemplate.getClass();
            view.setPendingIntentTemplate(R.id.list, pendingIntentTemplate);
            // Binds the items to the list; a tap on a row's fill-in view merges its extras into
            // the template set just above and opens WidgetTapActivity.
            WidgetCollectionBinder.bind(context, view, widgetId, R.id.list, items.build());
            return view;
        } catch (JSONException e) {
            // The checked JSONException propagates as is, without a wrapper.
            throw HabitsWidgetRenderer.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Number of day columns that fit the widget's minimum width, between 3 and 7. */
    public static int getColumnCount(Context context, int widgetId) {
        context.getClass();

        // The minimum width is in dp. A missing or zero value falls back to 300.
        int minWidth = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId).getInt("appWidgetMinWidth");
        // Bundle.getInt gives 0 for a missing key, so missing, zero and negative widths all take
        // the 300 path below.
        Integer num = minWidth > 0 ? minWidth : null;
        int dims = num != null ? num : 300;
        // Each column takes 38 dp after 120 dp of fixed space. E.g. 300 gives 180 / 38 = 4; seven
        // columns need at least 386.
        return MathUtils.clamp((dims - 120) / 38, 3, 7);
    }

    /** Rows for the habits list: a header row with the day labels, then one row
     *  per habit with its name and day cells. */
    public static ArrayList buildHabitRows(Context context, DayModel config, MaterialColorScheme theme,
                                           int dims, int cursor, boolean currentWeek) throws JSONException {
        context.getClass();

        MaterialColorScheme palette = theme;
        // The scheme's onSurfaceVariant is the default text color for the labels and marks below.
        int bool = palette.onSurfaceVariant;
        // The name tap for habits without an id.
        Intent routinesIntent = new Intent().putExtra("nido_action", "routines").putExtra("nido_day", 0L);
        routinesIntent.getClass();
        ArrayList arrayList = new ArrayList();
        List list = config.habits;
        // Only the first habit's cells name the columns; every other habit's cells are read at the
        // same indexes below.
        JSONObject first = (JSONObject) CollectionUtils.firstOrNull(list);
        JSONArray cells = first == null ? null : first.getJSONArray("cells");
        // Day labels come from the first habit's cells. There is no header row when there are no
        // habits.
        if (first != null && cells != null) {
            // Uses the habit row layout, so its seven day columns share positions with the rows.
            RemoteViews header = new RemoteViews(context.getPackageName(), R.layout.widget_habit_row);
            // INVISIBLE rather than GONE, so the header's columns line up with the habit rows
            // below, which show a ring here.
            header.setViewVisibility(R.id.strength, View.INVISIBLE);
            header.setTextViewText(R.id.name, "");
            int d = 0;
            while (true) {
                int i = d + 1;
                // CELLS.get(d) holds the cell, circle and text view ids for column d.
                ViewIds cellIds = HabitsWidget.CELLS.get(d);
                int cellId = cellIds.cellId.intValue();
                int textId = cellIds.textId.intValue();
                // E.g. dims 4 hides columns 0 to 2 and shows 3 to 6.
                header.setViewVisibility(cellId, d < 7 - dims ? View.GONE : View.VISIBLE);
                // Column d shows the cell 6 - d before the cursor, e.g. cursor 20 fills columns 0
                // to 6 with cells 14 to 20. Hidden columns still read their cell, so indexes
                // cursor - 6 to cursor must all exist or getJSONObject throws.
                header.setTextViewText(textId, cells.getJSONObject(cursor - (6 - d)).getString("day"));
                // Day labels use a fixed 9 sp size, whatever the layout sets.
                header.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, 9.0f);
                int color = bool;
                // Column 6 is the cursor day. It is tinted only on the current week.
                if (d == 6 && currentWeek) {
                    color = palette.primary;
                }
                header.setTextColor(textId, color);
                // Runs d = 0..6, then adds the header once.
                if (i >= 7) {
                    arrayList.add(header);
                    break;
                }
                d = i;
            }
        }
        // One row per habit, in the snapshot's order, after the header.
        for (Object obj : list) {
            JSONObject habit = (JSONObject) obj;
            // -1 when the habit has no color. Entries 0, 1 and 2 are used as color, container and
            // on-container.
            int[] member = palette.getMember(habit.optInt("color", -1));
            int color = member[0];
            int containerColor = member[1];
            int onContainerColor = member[2];
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_habit_row);
            // The ring shows the habit's strength as a percentage in the habit's own color.
            row.setImageViewBitmap(R.id.strength, createStrengthRing(context, habit.getInt("strength"), color));
            row.setTextViewText(R.id.name, habit.getString("title"));
            row.setTextColor(R.id.name, color);
            // optString gives an empty string when id is missing, so s is non-null for the check
            // below.
            String s = habit.optString("id");
            s.getClass();
            // An empty id counts as absent, so the name tap falls back to the routines intent.
            if (!(s.length() > 0)) {
                s = null;
            }
            Intent habitIntent = s == null ? null : new Intent().putExtra("nido_action", "habit").putExtra("nido_task", s);
            Intent nameIntent = habitIntent == null ? routinesIntent : habitIntent;
            // These extras merge into the list's template intent when the name is tapped.
            row.setOnClickFillInIntent(R.id.name, nameIntent);
            JSONArray habitCells = habit.getJSONArray("cells");
            for (int d2 = 0; d2 < 7; d2++) {
                ViewIds cellIds2 = HabitsWidget.CELLS.get(d2);
                int cellId = cellIds2.cellId.intValue();
                int circleId = cellIds2.circleId.intValue();
                int textId = cellIds2.textId.intValue();
                // Same column rule as the header, so the row's visible days line up with its
                // labels.
                row.setViewVisibility(cellId, d2 < 7 - dims ? View.GONE : View.VISIBLE);
                JSONObject cell = habitCells.getJSONObject(cursor - (6 - d2));
                // An absent label is an empty string.
                String label = cell.optString("label");
                // Default text color at half opacity
                int faintColor = bool & 0xffffff | 0x80000000;
                // Hidden by default. Only open, partial and done show the circle.
                row.setViewVisibility(circleId, View.GONE);
                // Any mark not listed falls to default: blank text in the default color and no
                // circle.
                switch (cell.getString("mark")) {
                    case "open":
                        row.setViewVisibility(circleId, View.VISIBLE);
                        // A strength of -1 makes createStrengthRing draw only the thin full-color
                        // outline, with no arc or number.
                        row.setImageViewBitmap(circleId, createStrengthRing(context, -1, color));
                        // A zero filter drops any tint, so the ring bitmap keeps its own colors.
                        row.setInt(circleId, "setColorFilter", 0);
                        row.setTextViewText(textId, "");
                        row.setTextColor(textId, color);
                        break;
                    case "partial":
                        row.setViewVisibility(circleId, View.VISIBLE);
                        row.setImageViewResource(circleId, R.drawable.widget_circle);
                        // partial fills the circle with the container color and shows the label in
                        // the on-container color.
                        row.setInt(circleId, "setColorFilter", containerColor);
                        row.setTextViewText(textId, label);
                        row.setTextColor(textId, onContainerColor);
                        break;
                    case "done":
                        row.setViewVisibility(circleId, View.VISIBLE);
                        row.setImageViewResource(circleId, R.drawable.widget_circle);
                        row.setInt(circleId, "setColorFilter", color);
                        // An empty label falls back to the same symbol used for implied cells,
                        // drawn in the container color on the filled circle.
                        row.setTextViewText(textId, label.length() == 0 ? "\u2713" : label);
                        row.setTextColor(textId, containerColor);
                        break;
                    case "missed":
                        // A missed cell with a label shows it in the error-container text color;
                        // without one it shows a faint symbol.
                        if (label.length() > 0) {
                            row.setTextViewText(textId, label);
                            row.setTextColor(textId, theme.onErrorContainer);
                        } else {
                            row.setTextViewText(textId, "\u2715");
                            row.setTextColor(textId, faintColor);
                        }
                        break;
                    case "skipped":
                        row.setTextViewText(textId, "\ud83e\ude79");
                        row.setTextColor(textId, bool);
                        break;
                    case "paused":
                        // paused shares the faint half-opacity color with an unlabeled missed
                        // cell.
                        row.setTextViewText(textId, "\u2016");
                        row.setTextColor(textId, faintColor);
                        break;
                    case "implied":
                        row.setTextViewText(textId, "\u2713");
                        // Keeps the habit's RGB and sets alpha 0x66, about 40%.
                        row.setTextColor(textId, color & 0xffffff | 0x66000000);
                        break;
                    default:
                        row.setTextViewText(textId, "");
                        row.setTextColor(textId, bool);
                        break;
                }
                // A missing or JSON-null tick leaves the cell without a complete action.
                String tick = cell.isNull("tick") ? null : cell.getString("tick");
                if (tick != null) {
                    // A cell with a tick becomes tappable and sends the complete action with the
                    // tick as its task; hidden columns get one too.
                    row.setOnClickFillInIntent(cellId, new Intent().putExtra("nido_action", "complete").putExtra("nido_task", tick));
                }
            }
            arrayList.add(row);
        }
        return arrayList;
    }

    public static void updateWidget(Context context, int widgetId) {
        context.getClass();

        // Always builds the full, non-preview views with freshly read settings.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, buildWidgetViews(context, widgetId, new WidgetSettings(context, widgetId), false));
    }

    /** Ring bitmap: a faint full ring with the strength percentage drawn as an arc
     *  and as centered text; a plain thinner outline when the strength is negative. */
    public static Bitmap createStrengthRing(Context context, int strength, int color) {
        // Every size is scaled by density, so the ring has the same dp size on every screen.
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp square. E.g. density 2 gives 60 px with a 7 px stroke.
        int i = (int) (30.0f * density);
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        bitmapCreateBitmap.getClass();
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // A 3.5 dp stroke; the oval rect is inset by half of it.
        float f = 3.5f * density;
        // Inset by half the stroke so the ring is not clipped at the bitmap edges.
        float f2 = f / 2.0f;
        RectF rectF = new RectF(f2, f2, i - f2, i - f2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(f);
        // A negative strength gives a plain 2 dp outline in full color. Otherwise the full track
        // is drawn at alpha 0x33, about 20%.
        paint.setColor(strength < 0 ? color : 0xffffff & color | 0x33000000);
        if (strength < 0) {
            // Set after the color but before drawOval, so the outline uses the thinner stroke.
            paint.setStrokeWidth(density * 2.0f);
        }
        canvas.drawOval(rectF, paint);
        if (strength < 0) {
            // A negative strength stops here, with no arc and no number.
            return bitmapCreateBitmap;
        }
        // The arc uses the full color over the faint track, with rounded ends.
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (strength > 0) {
            // Starts at 12 o'clock and sweeps clockwise, e.g. 75 gives 270 degrees. Zero draws no
            // arc.
            canvas.drawArc(rectF, -90.0f, (360.0f * strength) / 100.0f, false, paint);
        }
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(color);
        // 9 dp text converted to pixels with the same density; zero still draws its number, just
        // without an arc.
        paint2.setTextSize(9.0f * density);
        paint2.setTypeface(Typeface.DEFAULT_BOLD);
        paint2.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of descent+ascent centers the digits vertically.
        canvas.drawText(String.valueOf(strength), i / 2.0f, (i / 2.0f) - ((paint2.descent() + paint2.ascent()) / 2.0f), paint2);
        return bitmapCreateBitmap;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast does nothing at run time and the exception leaves
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
