package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.WidgetHost.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import it.quavovio.app.R;
import it.quavovio.app.WeekWidget;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekWidgetTest {
    @Before
    public void setUp() {
        snapshot("\"events\":[{\"id\":\"ev1\",\"title\":\"Dentist\",\"start\":\"#0:9\",\"end\":\"#0:10\",\"color\":0},"
                + "{\"id\":\"ev2\",\"title\":\"School trip\",\"start\":\"#0:0\",\"end\":\"#1:0\",\"allDay\":true,\"color\":2},"
                + "{\"id\":\"ev3\",\"title\":\"Standup\",\"start\":\"#1:7\",\"end\":\"#1:8\",\"color\":1},{\"id\":\"ev4\",\"title\":\"Review\",\"start\":\"#1:8\",\"end\":\"#1:9\",\"color\":1},"
                + "{\"id\":\"ev5\",\"title\":\"Coffee\",\"start\":\"#1:9\",\"end\":\"#1:10\",\"color\":1},{\"id\":\"ev6\",\"title\":\"Call\",\"start\":\"#1:10\",\"end\":\"#1:11\",\"color\":1},"
                + "{\"id\":\"ev7\",\"title\":\"Dinner\",\"start\":\"#1:19\",\"end\":\"#1:21\",\"color\":1},{\"id\":\"ev8\",\"title\":\"Trip\",\"start\":\"#8:10\",\"end\":\"#8:12\",\"color\":0}],"
                + "\"tasks\":[{\"id\":\"t1\",\"title\":\"Pay bill\",\"start\":\"#0:14\",\"color\":3},{\"id\":\"routine:h1\",\"title\":\"Run\",\"start\":\"#0:18\",\"color\":4}]");
    }

    private static View placeWeek(int id, int layout, boolean monday) {
        app().getSharedPreferences("nido_widgets", 0).edit().putInt(id + ".layout", layout).putBoolean(id + ".monday", monday).commit();
        return place(WeekWidget.class, id, 700, 400);
    }

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(millis);
    }

    private static String range(int firstDay) {
        return fmt("MMM d", at(firstDay, 0)) + " – " + fmt("MMM d", at(firstDay + 6, 0));
    }

    private static List<String> texts(View parent, int groupId) {
        List<String> out = new ArrayList<>();
        for (View item : children(parent, groupId)) {
            out.add(text(item, R.id.text));
        }
        return out;
    }

    @Test
    public void listLayoutShowsSevenDayColumnsWithTheirItems() {
        View w = placeWeek(4, 0, false);
        assertEquals(range(0), text(w, R.id.title));
        List<View> columns = children(w, R.id.columns);
        assertEquals(7, columns.size());
        assertEquals(fmt("EEE", at(0, 0)) + "\n" + fmt("d", at(0, 0)), text(columns.get(0), R.id.day));
        // All-day first, then by start; the habit routine is left out.
        assertEquals(List.of("School trip", "09:00 Dentist", "☐ 14:00 Pay bill"), texts(columns.get(0), R.id.items));
        assertEquals(List.of("07:00 Standup", "08:00 Review", "09:00 Coffee", "10:00 Call", "19:00 Dinner"), texts(columns.get(1), R.id.items));
        Intent open = tap(children(columns.get(0), R.id.items).get(1).findViewById(R.id.text));
        assertEquals("event", open.getStringExtra("nido_action"));
        assertEquals("ev1", open.getStringExtra("nido_task"));
        Intent day = tap(columns.get(3));
        assertEquals("day", day.getStringExtra("nido_action"));
        assertEquals(at(3, 0), day.getLongExtra("nido_day", 0));
    }

    @Test
    public void partsOfDayLayoutSplitsColumnsAndCountsTheRest() {
        List<View> columns = children(placeWeek(4, 1, false), R.id.columns);
        assertEquals(8, columns.size());
        List<String> labels = new ArrayList<>();
        for (View section : children(columns.get(0), R.id.sections)) {
            labels.add(text(section, R.id.label));
        }
        assertEquals(List.of("Morning", "Afternoon", "Evening"), labels);
        List<View> today = children(columns.get(1), R.id.sections);
        assertEquals(List.of("School trip", "09:00 Dentist"), texts(today.get(0), R.id.section_items));
        assertEquals(List.of("☐ 14:00 Pay bill"), texts(today.get(1), R.id.section_items));
        assertEquals(List.of(), texts(today.get(2), R.id.section_items));
        // Four morning items where two fit: two shown, then "+2".
        List<View> tomorrow = children(columns.get(2), R.id.sections);
        assertEquals(List.of("07:00 Standup", "08:00 Review"), texts(tomorrow.get(0), R.id.section_items));
        assertEquals(View.VISIBLE, tomorrow.get(0).findViewById(R.id.more).getVisibility());
        assertEquals("+2", text(tomorrow.get(0), R.id.more));
        assertEquals(View.GONE, tomorrow.get(2).findViewById(R.id.more).getVisibility());
        assertEquals(List.of("19:00 Dinner"), texts(tomorrow.get(2), R.id.section_items));
    }

    /** Pixels of one colour in each of the seven day columns of the grid bitmap. */
    private static int[] countPerColumn(Bitmap grid, int color) {
        int[] counts = new int[7];
        float colW = (grid.getWidth() - 4 - 28f) / 7;
        for (int x = 28; x < grid.getWidth() - 4; x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                if (grid.getPixel(x, y) == color) {
                    counts[Math.min(6, (int) ((x - 28) / colW))]++;
                }
            }
        }
        return counts;
    }

    @Test
    public void gridLayoutDrawsTheItemsIntoAnHourGridBitmap() {
        View w = placeWeek(4, 2, false);
        ImageView gridView = w.findViewById(R.id.grid);
        assertEquals(View.VISIBLE, gridView.getVisibility());
        Bitmap grid = ((BitmapDrawable) gridView.getDrawable()).getBitmap();
        assertEquals(700, grid.getWidth());
        assertEquals(320, grid.getHeight());
        int[] dentist = countPerColumn(grid, -3355393);
        int[] payBill = countPerColumn(grid, -3181);
        int[] tomorrow = countPerColumn(grid, -13108);
        assertTrue(dentist[0] > 200 && payBill[0] > 200 && tomorrow[1] > 800);
        assertEquals(dentist[0] + payBill[0] + tomorrow[1], dentist[0] + payBill[0] + tomorrow[1] + dentist[1] + payBill[1] + tomorrow[0] + tomorrow[2]);
        // The habit routine at 18:00 gets no chip.
        assertEquals(0, countPerColumn(grid, -2039584)[0]);
        // A gutter, then one transparent tap column per day.
        List<View> columns = children(w, R.id.columns);
        assertEquals(8, columns.size());
        assertEquals(at(6, 0), tap(columns.get(7)).getLongExtra("nido_day", 0));
    }

    @Test
    public void navButtonsPageByTheShownDays() {
        View w = placeWeek(4, 0, false);
        tap(w.findViewById(R.id.next));
        w = view(4);
        assertEquals(range(7), text(w, R.id.title));
        assertEquals(List.of("10:00 Trip"), texts(children(w, R.id.columns).get(1), R.id.items));
        tap(w.findViewById(R.id.prev));
        assertEquals(range(0), text(view(4), R.id.title));
    }

    @Test
    public void mondaySettingStartsTheWeekOnMonday() {
        Calendar c = Calendar.getInstance();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        View w = placeWeek(4, 0, true);
        assertEquals(range(-back), text(w, R.id.title));
        assertTrue(text(children(w, R.id.columns).get(0), R.id.day).startsWith("Mon\n"));
        assertEquals(List.of("School trip", "09:00 Dentist", "☐ 14:00 Pay bill"), texts(children(w, R.id.columns).get(back), R.id.items));
    }

    @Test
    public void daysOutOfRangeShowOneDayWithItsDateAsHeader() {
        app().getSharedPreferences("nido_widgets", 0).edit().putInt("4.days", 0).commit();
        View w = placeWeek(4, 0, false);
        assertEquals(fmt("EEE, MMM d", at(0, 0)), text(w, R.id.title));
        assertEquals(1, children(w, R.id.columns).size());
    }
}
