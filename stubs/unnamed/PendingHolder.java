// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.app.PendingIntent;
import android.os.Parcelable;

public final class PendingHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<PendingHolder> CREATOR = new ParcelCreatorSwitch(24);

    public PendingHolder(PendingIntent intent) {
        super(intent);
    }
}
