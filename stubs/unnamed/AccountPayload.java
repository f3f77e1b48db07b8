// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class AccountPayload extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountPayload> CREATOR = new ParcelCreatorSwitch(12);

    public AccountPayload(ArrayList<FeatureItem> items, boolean flag, String first, String second) {
        super(items, flag, first, second);
    }
}
