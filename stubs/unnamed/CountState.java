// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class CountState extends SafeParcelableBase {
    public static final Parcelable.Creator<CountState> CREATOR = new ParcelCreatorSwitch(13);

    public CountState(int number, boolean flag) {
        super(number, flag);
    }
}
