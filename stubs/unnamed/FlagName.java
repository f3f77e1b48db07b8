// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class FlagName extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagName> CREATOR = new ParcelCreatorSwitch(29);

    public FlagName(String text, boolean flag) {
        super(flag, text);
    }
}
