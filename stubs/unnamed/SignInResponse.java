// Stand-in for Play Services' SignInResponse: its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class SignInResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new ParcelCreatorSwitch(16);

    public SignInResponse(int number, ErrorInfo error, ResolveAccountResponse holder) {
        super(number, error, holder);
    }
}
