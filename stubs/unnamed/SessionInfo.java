// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class SessionInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SafeParcelCreator(20);

    public SessionInfo(boolean flag, ByteArrayWrapper bytes) {
        super(flag, bytes);
    }
}
