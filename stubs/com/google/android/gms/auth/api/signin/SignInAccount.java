// Stand-in for Play Services' SignInAccount: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

import unnamed.ParcelCreatorSwitch;
import unnamed.SafeParcelableBase;

public final class SignInAccount extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInAccount> CREATOR = new ParcelCreatorSwitch(21);

    public SignInAccount(String first, GoogleSignInAccount account, String second) {
        super(null, null, null, first, null, null, account, second);
    }
}
