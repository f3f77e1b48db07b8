// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

public final class IntentHolder2 extends SafeParcelableBase {
    public static final Parcelable.Creator<IntentHolder2> CREATOR = new SafeParcelCreator(6);

    public IntentHolder2(Intent intent) {
        super(intent);
    }
}
