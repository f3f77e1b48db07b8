/*
 * Builds the high-importance "reminders" and "alarms" NotificationChannels under caller-given
 * names. It can also turn on lights, badges or Do Not Disturb bypass on a channel passed in. These
 * setters change only the object, so they must run before the channel is created through
 * NotificationManager. The system keeps the settings of a channel once it has been created.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static void prepareChannels() {
    }

    public static NotificationChannel createRemindersChannel(String name) {
        return new NotificationChannel("reminders", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createAlarmsChannel(String name) {
        return new NotificationChannel("alarms", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void setBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
}
