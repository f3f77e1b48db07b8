// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class VersionInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new SafeParcelCreator(7);

    public VersionInfo(int version, boolean firstFlag, boolean secondFlag, int firstValue, int secondValue) {
        super(version, firstFlag, secondFlag, firstValue, secondValue);
    }
}
