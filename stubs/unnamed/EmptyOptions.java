// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class EmptyOptions extends SafeParcelableBase {
    public static final Parcelable.Creator<EmptyOptions> CREATOR = new ParcelCreatorSwitch(5);
}
