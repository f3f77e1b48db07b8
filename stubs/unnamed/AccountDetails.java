// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.net.Uri;
import android.os.Parcelable;

public final class AccountDetails extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountDetails> CREATOR = new SafeParcelCreator(4);

    public AccountDetails(String id, String displayName, String givenName, String familyName, Uri photo, String password, String token, String phoneNumber, ProfileInfo profile) {
        super(id, displayName, givenName, familyName, photo, password, token, phoneNumber, profile);
    }
}
