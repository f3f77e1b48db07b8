// Stand-in for Play Services' SignInHubActivity: no sign-in runs; it keeps the executor and back callbacks its lambdas use.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ActivityCallback;

public class SignInHubActivity extends Activity {
    public final Executor reportFullyDrawnExecutor = Runnable::run;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();

    /** The observers registered with the activity: its back-dispatcher registrations. */
    public static final class LifecycleRegistry {
        public final List<ActivityCallback> callbacks = new ArrayList<>();

        public void addObserver(ActivityCallback callback) {
            callbacks.add(callback);
        }
    }
}
