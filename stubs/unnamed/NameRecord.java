// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class NameRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<NameRecord> CREATOR = new SafeParcelCreator(29);

    public NameRecord(String name) {
        super(null, name);
    }
}
