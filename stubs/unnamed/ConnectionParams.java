// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ConnectionParams extends SafeParcelableBase {
    public static final Parcelable.Creator<ConnectionParams> CREATOR = new SafeParcelCreator(13);

    public ConnectionParams(int first, int second, int third, boolean flag) {
        super(first, second, third, flag);
    }
}
