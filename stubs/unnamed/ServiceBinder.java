// Stand-in for FCM's WithinAppServiceConnection (renamed): delivers a messaging intent to the app's own service.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class ServiceBinder {
    private ServiceBinder() {
    }

    /** Starts the app's MESSAGING_EVENT service with the intent; the task holds -1, or the failure. */
    public static PendingTask bind(Context context, Intent intent, boolean foreground) {
        TaskSource source = new TaskSource();
        try {
            Intent target = new Intent(intent);
            if (target.getAction() == null) target.setAction("com.google.firebase.MESSAGING_EVENT");
            target.setPackage(context.getPackageName());
            // The service never calls startForeground, so it is always started as a plain service.
            ComponentName started = context.startService(target);
            if (started == null) throw new IllegalStateException("No service for com.google.firebase.MESSAGING_EVENT");
            // The task completes as soon as the service starts; FCM's connection binds to the
            // service and completes its task only once the intent has been handled.
            source.setResult(Integer.valueOf(-1));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.task;
    }
}
