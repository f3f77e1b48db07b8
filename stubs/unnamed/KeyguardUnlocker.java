// Stand-in for androidx's API-26 keyguard outline (renamed).
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;

public final class KeyguardUnlocker {
    private KeyguardUnlocker() {
    }

    public static void dismiss(KeyguardManager km, Activity activity) {
        // A callback that ignores the outcome: the same as none, which not every KeyguardManager accepts.
        km.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
        });
    }
}
