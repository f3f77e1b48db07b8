// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class StatusInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new SafeParcelCreator(25);

    public StatusInfo(int code, int extra, String text) {
        super(null, code, text, extra);
    }
}
