/*
 * Tests how the habits widget renders a snapshot of two habits spanning fourteen days, using
 * WidgetHost helpers to place the widget, read its views and fire its click intents. habit()
 * builds each habit's JSON, with single quotes, from one letter per day, and habits() appends
 * today's mark for Run so tests can vary it.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.WidgetHost.*;

import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import it.quavovio.app.*;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HabitsWidgetTest {
    /**
     * Indexed by the letter's position in "dmspiPo"; a letter outside that string gives index -1
     * and throws.
     */
    private static final String[] MARKS = "done missed skipped paused implied partial open".split(" ");

    /** One cell per letter (d m s p i P o) on days "1", "2", ...; partial reads "2", open ticks. */
    static String habit(String id, String title, int strength, String marks) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < marks.length(); i++) {
            String mark = MARKS["dmspiPo".indexOf(marks.charAt(i))];
            cells.append(i == 0 ? "" : ",").append("{'day':'").append(i + 1).append("','mark':'").append(mark)
                    .append(mark.equals("partial") ? "','label':'2'}" : mark.equals("open") ? "','tick':'routine:" + id + "'}" : "'}");
        }
        return "{'id':'" + id + "','title':'" + title + "','color':2,'strength':" + strength + ",'cells':[" + cells + "]}";
    }

    static String habits(String runToday) {
        // Run has thirteen fixed days plus today's mark and Read has fourteen, so both span days 1
        // to 14.
        return "'events':[],'habits':[" + habit("h1", "Run", 64, "ddddddddmspiP" + runToday) + "," + habit("h2", "Read", 30, "mmmmmmmoooooPd") + "]";
    }

    @Before
    public void setUp() {
        DartSide.reset();
        SyncScheduler.channel = null;
        // Run's today is open by default, so only Read is done today.
        snapshot(habits("o"));
    }

    /** The seven day cells' texts, "-" if hidden. */
    private static List<String> cells(View row) {
        List<String> out = new ArrayList<>();
        for (ViewIds ids : HabitsWidget.CELLS) {
            // Hidden cells are reported as "-", so the list always holds seven entries.
            out.add(visibility(row, ids.cellId) == View.VISIBLE ? text(row, ids.textId) : "-");
        }
        return out;
    }

    @Test
    public void showsDoneCountAndOneRowPerHabitWithItsMarks() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        // 1/2 because Read ends with a done day and Run with an open one.
        assertEquals("Habits · 1/2", text(w, R.id.title));
        List<View> rows = children(w, R.id.list);
        // The first row holds the day numbers, followed by one row per habit.
        assertEquals(3, rows.size());
        // The newest seven days, 8 to 14, are shown first.
        assertEquals(List.of("8", "9", "10", "11", "12", "13", "14"), cells(rows.get(0)));
        assertEquals("Run", text(rows.get(1), R.id.name));
        // Run's days 8 to 14 are d m s p i P o: implied shows a tick like done, partial shows its
        // label and open shows nothing.
        assertEquals(List.of("✓", "✕", "\ud83e\ude79", "‖", "✓", "2", ""), cells(rows.get(1)));
        assertEquals("Read", text(rows.get(2), R.id.name));
        assertEquals(List.of("", "", "", "", "", "2", "✓"), cells(rows.get(2)));
        // A strength ring; done, partial and open cells show their circle, the others none.
        assertTrue(((ImageView) rows.get(1).findViewById(R.id.strength)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, visibility(rows.get(1), R.id.cell0_bg));
        assertEquals(View.GONE, visibility(rows.get(1), R.id.cell1_bg));
        // A narrow widget shows only the newest four days.
        assertEquals(List.of("-", "-", "-", "11", "12", "13", "14"), cells(children(place(HabitsWidget.class, 4, 300, 400), R.id.list).get(0)));
    }

    @Test
    public void noHabitsShowsTheEmptyText() {
        snapshot("'events':[],'habits':[]");
        View w = place(HabitsWidget.class, 3, 400, 400);
        assertEquals("Habits", text(w, R.id.title));
        assertEquals(View.GONE, visibility(w, R.id.list));
        assertEquals("No habits yet", text(w, R.id.empty));
    }

    @Test
    public void prevPagesBackOneWholeWeekAndStopsAtTheOldest() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        // Next is hidden while the newest week is shown.
        assertEquals(View.INVISIBLE, visibility(w, R.id.next));
        for (int taps = 0; taps < 2; taps++) {
            tap(w.findViewById(R.id.prev));
            // Each tap redraws the widget, so the view is read again.
            w = view(3);
        }
        // One week back from days 8–14 is days 1–7, the oldest, so the second tap leaves the page
        // as it is and prev is hidden.
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), cells(children(w, R.id.list).get(0)));
        assertEquals(View.INVISIBLE, visibility(w, R.id.prev));
        assertEquals(View.VISIBLE, visibility(w, R.id.next));
    }

    @Test
    public void tickingACellAsksWidgetTapActivityToCompleteIt() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        // cell6 of Run's row is today's open cell.
        Intent tap = tap(children(w, R.id.list).get(1).findViewById(R.id.cell6));
        assertEquals(WidgetTapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("complete", tap.getStringExtra("nido_action"));
        // The task is the cell's tick, "routine:" plus the habit id.
        assertEquals("routine:h1", tap.getStringExtra("nido_task"));
    }
}
