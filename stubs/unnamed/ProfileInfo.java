// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ProfileInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<ProfileInfo> CREATOR = new SafeParcelCreator(8);

    public ProfileInfo(String id, String kind, byte[] rawBytes, TokenBundle tokens, KeyBundle keys, StatusInfo status, SignInResult result, String extra) {
        super(id, kind, rawBytes, tokens, keys, status, result, extra);
    }
}
