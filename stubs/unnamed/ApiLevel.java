// Stand-in for Play Services' PlatformVersion check (renamed).
package unnamed;

import android.os.Build;

public final class ApiLevel {
    private ApiLevel() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
