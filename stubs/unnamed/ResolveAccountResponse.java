// Stand-in for Play Services' ResolveAccountResponse: its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

public final class ResolveAccountResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelCreatorSwitch(19);

    public ResolveAccountResponse(int number, IBinder binder, ErrorInfo error, boolean firstFlag, boolean secondFlag) {
        super(number, binder, error, firstFlag, secondFlag);
    }
}
