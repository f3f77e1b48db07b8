// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class FlagState extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagState> CREATOR = new ParcelCreatorSwitch(7);

    public FlagState(int number, boolean flag) {
        super(flag, number);
    }
}
