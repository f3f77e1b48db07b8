/*
 * Tests AlarmActivity under Robolectric. Each start stores ReminderReceiverTest's snapshot through
 * AppData.update and launches the activity with a reminder JSON in the nido_reminder extra. The
 * helpers read the content root as a flat list of TextViews: time, title, body, then the buttons.
 * This lets the tests check both the shown texts and, by position, which ReminderReceiver action
 * each button broadcasts. A missing or unreadable reminder must finish the screen without building
 * views, and a new intent must replace the shown alarm.
 */
package it.quavovio.app;

import static it.quavovio.app.ReminderReceiverTest.rem;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AppData;

/** The full-screen alarm: what it shows, its buttons, a bad intent, a new alarm on top. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * A fixed epoch time in milliseconds for the alarm. The expected text is formatted from it
     * with the default short time format, so the check follows the test locale.
     */
    private static final long AT = 1_749_540_000_000L;

    private static Intent intent(String reminder) {
        return new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("nido_reminder", reminder);
    }

    private static ActivityController<AlarmActivity> start(String reminder) throws Exception {
        AppData.update(RuntimeEnvironment.getApplication(), ReminderReceiverTest.snapshot());
        return Robolectric.buildActivity(AlarmActivity.class, intent(reminder)).setup();
    }

    /**
     * Assumes the content view's first child is a ViewGroup whose children are all TextViews,
     * which includes Buttons. A null root gives an empty list, which the bad-intent test relies
     * on.
     */
    private static List<TextView> views(Activity activity) {
        List<TextView> out = new ArrayList<>();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; root != null && i < root.getChildCount(); i++) out.add((TextView) root.getChildAt(i));
        return out;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(activity)) out.add(v.getText().toString());
        return out;
    }

    @Test
    public void showsTheAlarmAndEachButtonSendsItsAction() throws Exception {
        String alarm = rem("a1", AT, "Take pills", "t4", true).toString();
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(AT));
        // With rem's task argument t4 the screen offers Done, Later and Stop; the task-less alarm
        // in the last test shows only Later and Stop.
        assertEquals(List.of(time, "Take pills", "Take pills body", "Done", "Later", "Stop"), texts(start(alarm).get()));

        // The action names line up with the buttons at positions 3, 4 and 5.
        String[] actions = {"COMPLETE", "SNOOZE", "STOP"};
        for (int i = 0; i < 3; i++) {
            // A fresh activity is started for each button, because every click finishes the
            // activity it is on.
            AlarmActivity activity = start(alarm).get();
            Button button = (Button) views(activity).get(3 + i);
            button.performClick();
            assertTrue(activity.isFinishing());
            List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
            // The most recent broadcast is the one the click just sent.
            Intent intent = sent.get(sent.size() - 1);
            assertEquals(ReminderReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals("it.quavovio.app." + actions[i], intent.getAction());
            assertEquals("t4", intent.getStringExtra("nido_task"));
            assertEquals(alarm, intent.getStringExtra("nido_reminder"));
        }
        // The snooze reached ReminderReceiver, which stored the alarm again.
        ReminderReceiverTest.idle();
        // If nothing was stored, the "[]" default makes getJSONObject(0) throw, so a missing
        // snooze fails the test.
        String snoozed = RuntimeEnvironment.getApplication().getSharedPreferences("nido_widgets", 0).getString("reminders_snoozed", "[]");
        assertEquals("a1", new JSONArray(snoozed).getJSONObject(0).getString("id"));
    }

    @Test
    public void missingOrUnreadableReminderClosesTheScreen() throws Exception {
        // The first case has no extra at all; the second has an id and a title but no time.
        for (String bad : new String[] {null, "{\"id\":\"a1\",\"title\":\"No time\"}"}) {
            Activity activity = start(bad).get();
            assertTrue(activity.isFinishing());
            assertTrue(views(activity).isEmpty());
        }
    }

    @Test
    public void aNewAlarmReplacesTheShownOne() throws Exception {
        ActivityController<AlarmActivity> controller = start(rem("a1", AT, "Take pills", "t4", true).toString());
        AlarmActivity first = controller.get();
        // The second alarm is one minute later and has no task.
        Intent second = intent(rem("a2", AT + 60_000, "Wake up", null, true).toString());
        controller.newIntent(second);
        // The activity took the new intent as its own rather than keeping the first one.
        assertSame(second, first.getIntent());
        // Android relaunches with the activity's last intent (set by setIntent); Robolectric's
        // controller would reuse the one it was built with, so it is handed the same one here.
        ReflectionHelpers.setField(controller, "intent", first.getIntent());
        ReminderReceiverTest.idle();
        // After the looper runs, the controller holds a different instance: the activity recreated
        // itself to show the new alarm.
        assertNotSame(first, controller.get());
        List<String> texts = texts(controller.get());
        // Index 0, the time, is skipped. There is no Done button because the new alarm has no
        // task.
        assertEquals(List.of("Wake up", "Wake up body", "Later", "Stop"), texts.subList(1, texts.size()));
    }
}
