// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

public final class IntentRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<IntentRecord> CREATOR = new ParcelCreatorSwitch(10);

    public IntentRecord(int first, int second, Intent intent) {
        super(first, second, intent);
    }
}
