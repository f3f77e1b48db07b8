// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ServerVersion extends SafeParcelableBase {
    public static final Parcelable.Creator<ServerVersion> CREATOR = new SafeParcelCreator(12);

    public ServerVersion(int id, short first, short second) {
        super(id, first, second);
    }
}
