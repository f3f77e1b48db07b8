// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ConsentRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<ConsentRecord> CREATOR = new SafeParcelCreator(1);

    public ConsentRecord(boolean flag) {
        super(flag);
    }
}
