/*
 * Renders WeekWidget through WidgetHost from one snapshot stored in setUp and checks its three
 * layouts, its paging and the Monday-start setting. The "4.layout" preference picks the layout: 0
 * is the day list, 1 the parts-of-day columns and 2 the hour-grid bitmap. Every test writes its
 * prefs and then places widget id 4 at 700 by 400 dp. All times in the snapshot are relative to
 * today, so the expected days hold on any run date.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.WidgetHost.*;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import it.quavovio.app.*;
import java.text.*;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WeekWidgetTest {
    /**
     * Today's expected rows: the all-day event first, then 09:00 Dentist, then the task with its
     * box prefix at 14:00. The 18:00 routine is absent.
     */
    private static final List<String> TODAY = List.of("School trip", "09:00 Dentist", "☐ 14:00 Pay bill");

    private static String event(String id, int d, int from, int to, int color) {
        // The title equals the id. Start and end are '#d:h' tokens that WidgetHost.json turns into
        // millisecond times relative to today. The trailing comma lets the calls be joined inside
        // the events array.
        return "{'id':'" + id + "','title':'" + id + "','start':'#" + d + ":" + from + "','end':'#" + d + ":" + to + "','color':" + color + "},";
    }

    @Before
    public void setUp() {
        // Day 1 holds four events before 11:00 plus Dinner, which drives the "+2" overflow. Trip
        // on day 8 is reached only after paging forward. color is an index into the members rows
        // of WidgetHost.COLORS.
        snapshot("'events':[" + event("Dentist", 0, 9, 10, 0) + event("Standup", 1, 7, 8, 1) + event("Review", 1, 8, 9, 1) + event("Coffee", 1, 9, 10, 1)
                + event("Call", 1, 10, 11, 1) + event("Dinner", 1, 19, 21, 1) + event("Trip", 8, 10, 12, 0)
                + "{'id':'ev2','title':'School trip','start':'#0:0','end':'#1:0','allDay':true,'color':2}],"
                + "'tasks':[{'id':'t1','title':'Pay bill','start':'#0:14','color':3},{'id':'routine:h1','title':'Run','start':'#0:18','color':4}]");
    }

    private static View placeWeek(int layout, boolean monday) {
        prefs().putInt("4.layout", layout).putBoolean("4.monday", monday).commit();
        return place(WeekWidget.class, 4, 700, 400);
    }

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(millis);
    }

    private static String range(int firstDay) {
        // The title must match exactly: US month abbreviations and an en dash between the first
        // and the seventh day.
        return fmt("MMM d", at(firstDay, 0)) + " – " + fmt("MMM d", at(firstDay + 6, 0));
    }

    @Test
    public void listLayoutShowsSevenDayColumnsWithTheirItems() {
        View w = placeWeek(0, false);
        assertEquals(range(0), text(w, R.id.title));
        List<View> columns = children(w, R.id.columns);
        assertEquals(7, columns.size());
        assertEquals(fmt("EEE\nd", at(0, 0)), text(columns.get(0), R.id.day));
        // All-day first, then by start; the habit routine is left out.
        assertEquals(TODAY, texts(columns.get(0), R.id.items, R.id.text));
        assertEquals(List.of("07:00 Standup", "08:00 Review", "09:00 Coffee", "10:00 Call", "19:00 Dinner"), texts(columns.get(1), R.id.items, R.id.text));
        // Tapping an item row opens it with action "event" and its id as nido_task. Tapping a
        // whole column opens "day" with that day's midnight.
        Intent open = tap(children(columns.get(0), R.id.items).get(1).findViewById(R.id.text));
        assertEquals("event", open.getStringExtra("nido_action"));
        assertEquals("Dentist", open.getStringExtra("nido_task"));
        Intent day = tap(columns.get(3));
        assertEquals("day", day.getStringExtra("nido_action"));
        assertEquals(at(3, 0), day.getLongExtra("nido_day", 0));
    }

    @Test
    public void partsOfDayLayoutSplitsColumnsAndCountsTheRest() {
        List<View> columns = children(placeWeek(1, false), R.id.columns);
        // Eight columns: a label column (checked next) followed by seven days.
        assertEquals(8, columns.size());
        assertEquals(List.of("Morning", "Afternoon", "Evening"), texts(columns.get(0), R.id.sections, R.id.label));
        List<View> today = children(columns.get(1), R.id.sections);
        assertEquals(TODAY.subList(0, 2), texts(today.get(0), R.id.section_items, R.id.text));
        assertEquals(TODAY.subList(2, 3), texts(today.get(1), R.id.section_items, R.id.text));
        // Today's evening section is empty, yet it still exists.
        assertEquals(List.of(), texts(today.get(2), R.id.section_items, R.id.text));
        // Four morning items where two fit: two shown, then "+2".
        List<View> tomorrow = children(columns.get(2), R.id.sections);
        assertEquals(List.of("07:00 Standup", "08:00 Review"), texts(tomorrow.get(0), R.id.section_items, R.id.text));
        assertEquals("+2", text(tomorrow.get(0), R.id.more));
        assertEquals(View.VISIBLE, visibility(tomorrow.get(0), R.id.more));
        // Evening has only Dinner, so its "+n" view stays hidden.
        assertEquals(View.GONE, visibility(tomorrow.get(2), R.id.more));
        assertEquals(List.of("19:00 Dinner"), texts(tomorrow.get(2), R.id.section_items, R.id.text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridLayoutDrawsTheItemsIntoAnHourGridBitmap() {
        View w = placeWeek(2, false);
        assertEquals(View.VISIBLE, visibility(w, R.id.grid));
        Bitmap grid = ((BitmapDrawable) ((ImageView) w.findViewById(R.id.grid)).getDrawable()).getBitmap();
        // The bitmap is 700 px wide and 320 px high, checked as the product.
        assertEquals(700 * 320, grid.getWidth() * grid.getHeight());
        // Chip fills per day column: Dentist, Pay bill, tomorrow's meetings, Run.
        int[] colors = {-3355393, -3181, -13108, -2039584};
        // Each colour is the second entry of members rows 0, 3, 1 and 4 in WidgetHost.COLORS,
        // matching the color index of those items.
        int[][] counts = new int[4][7];
        for (int x = 28; x < 696; x++) {
            for (int y = 0; y < 320; y++) {
                for (int c = 0; c < 4; c++) {
                    // After a 28 px gutter, pixels 28 to 695 span 668 px that split into 7 day
                    // columns: x = 28 gives column 0, and x = 695 gives 667*7/668 = 6.
                    counts[c][(x - 28) * 7 / 668] += grid.getPixel(x, y) == colors[c] ? 1 : 0;
                }
            }
        }
        assertTrue(counts[0][0] > 200 && counts[1][0] > 200 && counts[2][1] > 800);
        // The expected cells are zeroed, so the next check fails on any other pixel of these
        // colours anywhere in the grid.
        counts[0][0] = counts[1][0] = counts[2][1] = 0;
        // Nothing else has these colours: the habit routine gets no chip.
        assertArrayEquals(new int[4][7], counts);
        // A gutter, then one transparent tap column per day.
        List<View> columns = children(w, R.id.columns);
        assertEquals(8, columns.size());
        // Index 0 is the gutter, so column 7 is day 6.
        assertEquals(at(6, 0), tap(columns.get(7)).getLongExtra("nido_day", 0));
    }

    @Test
    public void navButtonsPageByTheShownDays() {
        // Next pages by the seven shown days. view(4) reads the widget again after the update.
        tap(placeWeek(0, false).findViewById(R.id.next));
        View w = view(4);
        assertEquals(range(7), text(w, R.id.title));
        // On the new page, which starts at day 7, column 1 is day 8 with Trip.
        assertEquals(List.of("10:00 Trip"), texts(children(w, R.id.columns).get(1), R.id.items, R.id.text));
        tap(w.findViewById(R.id.prev));
        assertEquals(range(0), text(view(4), R.id.title));
    }

    @Test
    public void mondaySettingStartsTheWeekOnMonday() {
        // back is the number of days since Monday: Sunday (1) gives 6, Monday (2) gives 0 and
        // Saturday (7) gives 5. The week starts back days ago, and today's column is at index
        // back.
        int back = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        View w = placeWeek(0, true);
        assertEquals(range(-back), text(w, R.id.title));
        assertTrue(text(children(w, R.id.columns).get(0), R.id.day).startsWith("Mon\n"));
        assertEquals(TODAY, texts(children(w, R.id.columns).get(back), R.id.items, R.id.text));
    }
}
