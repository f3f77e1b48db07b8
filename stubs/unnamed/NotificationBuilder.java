// Stand-in for androidx's NotificationCompat.Builder (renamed): fields set by the callers, build() makes a real android.app.Notification.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Carries icon, when and the flags set through setFlag. */
    public final Notification notification = new Notification();
    /**
     * These fields are assigned directly, so no 5120-character limit applies unless the caller
     * uses limitCharSequenceLength; NotificationCompat's setContentTitle and setContentText always
     * apply that limit.
     */
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public int priority;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public LongTextStyle style;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public void setStyle(LongTextStyle style) {
        this.style = style;
    }

    public void setFlag(int mask, boolean on) {
        if (on) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    public Notification build() {
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        if (notification.icon != 0) b.setSmallIcon(notification.icon);
        if (fullScreenIntent != null) {
            b.setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        if (style != null) b.setStyle(new Notification.BigTextStyle().bigText(style.text));
        for (NotificationAction a : actions) {
            Icon icon = a.icon != 0 ? Icon.createWithResource(context, a.icon) : null;
            b.addAction(new Notification.Action.Builder(icon, a.title, a.intent).build());
        }
        Notification n = b.build();
        n.flags |= notification.flags;
        return n;
    }

    /** Null stays null; longer text is cut to 5120 characters. */
    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs == null) return null;
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return cs;
    }
}
