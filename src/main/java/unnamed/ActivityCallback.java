/*
 * Runs a deferred action chosen by an integer route. Route 2 casts the target to a Context and
 * redraws every widget through WidgetRefresher. The two-object constructor sets route -1 and keeps
 * both objects as target and arg. Any route without a case throws IllegalStateException that names
 * the route.
 */
package unnamed;

import android.content.Context;

/** Work run after something finishes, by route; 2 redraws the widgets after a widget's "complete". */
public final class ActivityCallback implements Runnable {
    public final int route;
    public final Object target;
    public final Object arg;

    public ActivityCallback(int route, Object target) {
        this.route = route;
        this.target = target;
        this.arg = null;
    }

    /** The form SignInHubLambda uses: (back dispatcher, activity). */
    public ActivityCallback(Object target, Object arg) {
        this.route = -1;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (route) {
            case 2:
                WidgetRefresher.refresh((Context) target);
                return;
            default:
                throw new IllegalStateException("No callback route " + route);
        }
    }
}
