// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class EmptyRecordA extends SafeParcelableBase {
    public static final Parcelable.Creator<EmptyRecordA> CREATOR = new ParcelCreatorSwitch(0);
}
