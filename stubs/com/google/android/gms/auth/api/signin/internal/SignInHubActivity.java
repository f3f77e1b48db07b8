// Stand-in for Play Services' SignInHubActivity: no sign-in runs; it keeps the executor and back callbacks its lambdas use.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ActivityCallback;

public class SignInHubActivity extends Activity {
    public final Executor reportFullyDrawnExecutor = Runnable::run;
    public final Observers lifecycleRegistry = new Observers();

    /** The back callbacks registered with the activity. */
    public static final class Observers {
        public final List<ActivityCallback> callbacks = new ArrayList<>();

        public void addObserver(ActivityCallback callback) {
            callbacks.add(callback);
        }
    }
}
