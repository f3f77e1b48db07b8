// Stand-in for an R8-merged androidx.activity lambda (renamed); kind 1 is the default back press.
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class ActivityLambda implements Runnable {
    public final SignInHubActivity activity;
    public final int kind;

    public ActivityLambda(SignInHubActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new UnsupportedOperationException("Unknown kind " + kind);
        }
        activity.onBackPressed();
    }
}
