// Stand-in for datatransport's Logging (renamed).
package unnamed;

import android.util.Log;

public final class Logs {
    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void error(String tag, String msg, Throwable e) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, msg, e);
        }
    }

    public static void debug(String tag, String format, Object arg) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }
}
