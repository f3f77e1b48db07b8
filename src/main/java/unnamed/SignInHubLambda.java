/*
 * Groups three behaviours for a SignInHubActivity in one no-argument function, chosen by index.
 * Index 0 reports the activity as fully drawn. Index 1 builds a FullyDrawnReporter whose callback
 * is a new index-0 instance. Any other index builds an ActivityDispatcher and returns it.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import kotlin.Unit;

public final class SignInHubLambda extends KotlinLambda implements NoArgFunction {
    public final int index;
    public final SignInHubActivity activity;

    public SignInHubLambda(SignInHubActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final SignInHubActivity signInHubActivity = activity;
        switch (index) {
            case 0:
                signInHubActivity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                return new FullyDrawnReporter(signInHubActivity.reportFullyDrawnExecutor, new SignInHubLambda(signInHubActivity, 0));
            default:
                ActivityDispatcher dispatcher = new ActivityDispatcher(new ActivityLambda(signInHubActivity, 1));
                // On API 33 and above the dispatcher is tied to the activity's lifecycle. Below
                // that it is returned without an observer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Lifecycle observers must be added on the main thread, so off that thread the
                    // registration is posted to the main looper instead of running inline.
                    if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        signInHubActivity.lifecycleRegistry.addObserver(new ActivityCallback(dispatcher, signInHubActivity));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ActivityPoster(signInHubActivity, 1, dispatcher));
                    }
                }
                return dispatcher;
        }
    }
}
