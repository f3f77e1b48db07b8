/*
 * Tests the activity that widget cards tap into. A "complete" tap that carries a task starts a
 * headless Dart engine at widgetCompleteMain with the task id and redraws the widgets once Dart
 * reports done. Every other tap forwards its extras to MainActivity. In both cases the activity
 * finishes straight away.
 */
package it.quavovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DartSide;
import unnamed.FlutterEngine;
import unnamed.SyncScheduler;

/** A tap on a widget card: "complete" runs the Dart side without the app, anything else opens the app. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTapActivityTest {
    @Before
    public void setUp() {
        DartSide.reset();
        // SyncScheduler.channel is a static field and would otherwise carry over from another
        // test.
        SyncScheduler.channel = null;
    }

    private static Activity tap(String action, String task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetTapActivity.class)
                .putExtra("nido_action", action).putExtra("nido_day", 1749506400000L).putExtra("nido_task", task);
        return Robolectric.buildActivity(WidgetTapActivity.class, intent).setup().get();
    }

    @Test
    public void completeTapCompletesTheTaskHeadless() {
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Each update then builds a new view, so a redraw shows up as a different View object.
        shadowOf(awm).setAlwaysRecreateViewsDuringUpdate(true);
        int widget = shadowOf(awm).createWidget(ShoppingWidget.class, R.layout.widget_loading);
        // The Dart side of the headless run: it reports "done" on the widgets channel, which leads
        // to the widget refresh checked below.
        DartSide.onEntrypoint("widgetCompleteMain",
                (engine, args) -> engine.engine.messenger.callFromDart(SyncScheduler.WIDGETS_CHANNEL, "done", null));
        View before = shadowOf(awm).getViewFor(widget);

        Activity activity = tap("complete", "t3");
        assertTrue(activity.isFinishing());
        // No activity is started for a completed task.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ReminderReceiverTest.idle();
        // The engine started last is the one for this tap.
        FlutterEngine engine = DartSide.started.get(DartSide.started.size() - 1);
        assertEquals("widgetCompleteMain", engine.engine.entrypoint);
        assertEquals(List.of("t3"), engine.engine.args);
        // The headless engine is destroyed once Dart reports done.
        assertTrue(engine.destroyed);
        // A different view object shows that the widget was redrawn.
        assertNotSame(before, shadowOf(awm).getViewFor(widget));
    }

    @Test
    public void otherTapsOpenTheApp() {
        // Any other action, and "complete" without a task, open MainActivity with the tap's extras.
        for (String[] tap : new String[][] {{"day", null}, {"task", "t5"}, {"complete", null}}) {
            Activity activity = tap(tap[0], tap[1]);
            assertTrue(activity.isFinishing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(tap[0], started.getStringExtra("nido_action"));
            assertEquals(tap[1], started.getStringExtra("nido_task"));
            // The day extra is copied over as a long.
            assertEquals(1749506400000L, started.getLongExtra("nido_day", 0));
        }
        // Taps that open the app start no Dart engine.
        assertTrue(DartSide.started.isEmpty());
    }
}
