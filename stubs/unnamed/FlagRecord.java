// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class FlagRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagRecord> CREATOR = new SafeParcelCreator(17);

    public FlagRecord(boolean flag) {
        super(flag);
    }
}
