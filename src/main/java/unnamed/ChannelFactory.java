/*
 * Builds the NotificationChannel with id "family", default importance and a caller-given name. The
 * channel object is only created here, not registered.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static void ensureInit() {
    }

    public static NotificationChannel create(String name) {
        return new NotificationChannel("family", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
