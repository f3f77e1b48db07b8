package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WidgetHost.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import it.quavovio.app.HabitsWidget;
import it.quavovio.app.R;
import it.quavovio.app.WidgetTapActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HabitsWidgetTest {
    private static final String[] MARKS = {"done", "missed", "skipped", "paused", "implied", "partial", "open"};

    /** A habit with 14 cells: day labels "1".."14", marks by letter d m s p i P o (the open one ticks "routine:id"). */
    static String habit(String id, String title, int color, int strength, String marks) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < marks.length(); i++) {
            String mark = MARKS["dmspiPo".indexOf(marks.charAt(i))];
            cells.append(i == 0 ? "" : ",").append("{\"day\":\"").append(i + 1).append("\",\"mark\":\"").append(mark).append('"')
                    .append(mark.equals("partial") ? ",\"label\":\"2\"" : "").append(mark.equals("open") ? ",\"tick\":\"routine:" + id + "\"" : "")
                    .append('}');
        }
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"color\":" + color + ",\"strength\":" + strength + ",\"cells\":[" + cells + "]}";
    }

    static String snapshot(String runToday) {
        return "\"events\":[],\"habits\":[" + habit("h1", "Run", 2, 64, "ddddddd" + "dmspiP" + runToday) + ","
                + habit("h2", "Read", 0, 30, "mmmmmmm" + "oooooPd") + "]";
    }

    @Before
    public void setUp() {
        DartSide.reset();
        WidgetHost.snapshot(snapshot("o"));
    }

    private static List<String> cells(View row) {
        List<String> out = new ArrayList<>();
        for (ViewIds ids : HabitsWidget.CELLS) {
            out.add(row.findViewById(ids.cellId).getVisibility() == View.VISIBLE ? text(row, ids.textId) : "-");
        }
        return out;
    }

    @Test
    public void showsDoneCountAndOneRowPerHabitWithItsMarks() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        assertEquals("Habits · 1/2", text(w, R.id.title));
        List<View> rows = rows(w, R.id.list);
        assertEquals(3, rows.size());
        assertEquals(List.of("8", "9", "10", "11", "12", "13", "14"), cells(rows.get(0)));
        assertEquals("Run", text(rows.get(1), R.id.name));
        assertEquals(List.of("✓", "✕", "\ud83e\ude79", "‖", "✓", "2", ""), cells(rows.get(1)));
        assertEquals("Read", text(rows.get(2), R.id.name));
        assertEquals(List.of("", "", "", "", "", "2", "✓"), cells(rows.get(2)));
        // The strength ring is a drawn bitmap; done, partial and open cells show their circle, the others none.
        assertNotNull(((BitmapDrawable) ((ImageView) rows.get(1).findViewById(R.id.strength)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.cell0_bg).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.cell1_bg).getVisibility());
        // A narrow widget shows only the newest four days.
        assertEquals(List.of("-", "-", "-", "11", "12", "13", "14"), cells(rows(place(HabitsWidget.class, 4, 300, 400), R.id.list).get(0)));
    }

    @Test
    public void noHabitsShowsTheEmptyText() {
        WidgetHost.snapshot("\"events\":[],\"habits\":[]");
        View w = place(HabitsWidget.class, 3, 400, 400);
        assertEquals("Habits", text(w, R.id.title));
        assertEquals(View.GONE, w.findViewById(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.empty).getVisibility());
        assertEquals("No habits yet", text(w, R.id.empty));
    }

    @Test
    public void prevPagesBackOneWholeWeekAndStopsAtTheOldest() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        assertEquals(View.INVISIBLE, w.findViewById(R.id.next).getVisibility());
        for (int taps = 0; taps < 2; taps++) {
            w.findViewById(R.id.prev).performClick();
            w = view(3);
        }
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), cells(rows(w, R.id.list).get(0)));
        assertEquals(List.of("✓", "✓", "✓", "✓", "✓", "✓", "✓"), cells(rows(w, R.id.list).get(1)));
        assertEquals(View.INVISIBLE, w.findViewById(R.id.prev).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void tickingACellCompletesItThroughWidgetTapActivity() {
        List<List<String>> ran = new ArrayList<>();
        DartSide.onEntrypoint("widgetCompleteMain", (engine, args) -> {
            ran.add(args);
            engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, "update", "{" + WidgetHost.COLORS + snapshot("d") + "}");
            engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, "done", null);
        });
        View w = place(HabitsWidget.class, 3, 400, 400);
        Intent tap = tap(rows(w, R.id.list).get(1).findViewById(R.id.cell6));
        assertEquals(WidgetTapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("complete", tap.getStringExtra("nido_action"));
        assertTrue(Robolectric.buildActivity(WidgetTapActivity.class, tap).create().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("routine:h1")), ran);
        w = view(3);
        assertEquals("Habits · 2/2", text(w, R.id.title));
        assertEquals("✓", cells(rows(w, R.id.list).get(1)).get(6));
    }

    @Test
    @Config(sdk = 30)
    public void belowApi31TheRowsComeFromWidgetCollectionService() {
        View w = place(HabitsWidget.class, 3, 400, 400);
        // The launcher binds the service with the intent that the list's RemoteViewsAdapter carries.
        Object adapter = ((ListView) w.findViewById(R.id.list)).getAdapter();
        Intent bind = ReflectionHelpers.callInstanceMethod(adapter, "getRemoteViewsServiceIntent");
        RemoteViewsService.RemoteViewsFactory f = Robolectric.setupService(WidgetCollectionService.class).onGetViewFactory(bind);
        f.onCreate();
        assertEquals(3, f.getCount());
        View run = f.getViewAt(1).apply(app(), null);
        assertEquals("Run", text(run, R.id.name));
    }
}
