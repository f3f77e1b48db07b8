// Stand-in for Play Services' ConnectionResult (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.app.PendingIntent;
import android.os.Parcelable;

public final class ErrorInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new SafeParcelCreator(5);

    public ErrorInfo(int version, int code, PendingIntent resolution, String message, Integer extra) {
        super(version, code, resolution, message, extra);
    }

    public ErrorInfo(int code, PendingIntent resolution, String message) {
        this(1, code, resolution, message, null);
    }
}
