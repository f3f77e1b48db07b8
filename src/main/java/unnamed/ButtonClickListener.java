/*
 * One listener is built per alarm-screen button. On a click it sends the reminder's task id, the
 * hash of its id as the notification number, and the reminder as JSON text. sendBroadcast returns
 * at once, so the screen finishes without waiting for the receiver.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import it.quavovio.app.AlarmActivity;
import it.quavovio.app.ReminderReceiver;

/**
 * A button of the alarm screen: sends its action (COMPLETE, SNOOZE or STOP) for the reminder to
 * ReminderReceiver, with the same extras as the notification's actions, then closes the screen.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final AlarmActivity activity;
    public final String action;
    public final Reminder reminder;

    public ButtonClickListener(AlarmActivity activity, String action, Reminder reminder) {
        this.activity = activity;
        this.action = action;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        activity.sendBroadcast(new Intent(activity, ReminderReceiver.class).setAction(action)
                .putExtra("nido_task", reminder.taskId)
                .putExtra("nido_notification", reminder.id.hashCode())
                .putExtra("nido_reminder", reminder.toJson().toString()));
        activity.finish();
    }
}
