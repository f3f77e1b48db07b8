// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.accounts.Account;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountEntry extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountEntry> CREATOR = new ParcelCreatorSwitch(18);

    public AccountEntry(int version, Account account, int number, GoogleSignInAccount signInAccount) {
        super(version, account, number, signInAccount);
    }
}
