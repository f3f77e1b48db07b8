// Stand-in for Firebase's FirebaseApp (renamed): the default app, bound to the running Application.
package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class FirebaseAppProvider {
    private static FirebaseAppProvider defaultApp;

    public final Context context;

    private FirebaseAppProvider(Context context) {
        this.context = context;
    }

    /** IllegalStateException when no Application is running yet. */
    public static synchronized FirebaseAppProvider getDefault() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        // Made here from the running Application, and remade when that changes; FirebaseApp
        // instead throws until initializeApp has run.
        if (defaultApp == null || defaultApp.context != app) defaultApp = new FirebaseAppProvider(app);
        return defaultApp;
    }
}
