// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class SignInResult extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SafeParcelCreator(14);

    public SignInResult(ScopeList scopes, CredentialPair credentials, FlagRecord flags, SessionInfo session, String text) {
        super(scopes, credentials, flags, session, text);
    }
}
