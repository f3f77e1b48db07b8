// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ResponseOptions extends SafeParcelableBase {
    public static final Parcelable.Creator<ResponseOptions> CREATOR = new SafeParcelCreator(24);

    public ResponseOptions(VersionInfo version, boolean firstFlag, boolean secondFlag, int[] values, int count, int[] moreValues) {
        super(version, firstFlag, secondFlag, values, count, moreValues);
    }
}
