// Stand-in for androidx's NotificationCompat.Action (renamed).
package unnamed;

import android.app.PendingIntent;

public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        // The title is stored as given, whereas androidx's Action constructor trims an overlong
        // title to its length limit.
        this.title = title;
        this.intent = intent;
    }
}
