// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class FeatureItem extends SafeParcelableBase {
    public static final Parcelable.Creator<FeatureItem> CREATOR = new SafeParcelCreator(9);

    public FeatureItem(String name, int count, long value, boolean flag) {
        super(name, count, value, flag);
    }
}
