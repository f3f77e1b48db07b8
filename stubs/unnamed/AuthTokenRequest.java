// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class AuthTokenRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<AuthTokenRequest> CREATOR = new SafeParcelCreator(0);

    public AuthTokenRequest(boolean flag, byte[] bytes, String text) {
        super(flag, bytes, text);
    }
}
