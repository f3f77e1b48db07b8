// Stand-in for a Play Services record (renamed) whose fields nothing reads.
package unnamed;

import android.os.Parcelable;

public final class ItemInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<ItemInfo> CREATOR = new HeaderOnlyCreator<>(ItemInfo::new, ItemInfo[]::new);
}
