// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class NamedFlag extends SafeParcelableBase {
    public static final Parcelable.Creator<NamedFlag> CREATOR = new ParcelCreatorSwitch(25);

    public NamedFlag(String text, boolean flag) {
        super(text, flag);
    }
}
