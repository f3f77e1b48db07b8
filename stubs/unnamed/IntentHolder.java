// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.app.PendingIntent;
import android.os.Parcelable;

public final class IntentHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<IntentHolder> CREATOR = new ParcelCreatorSwitch(9);

    public IntentHolder(PendingIntent intent) {
        super(intent);
    }
}
