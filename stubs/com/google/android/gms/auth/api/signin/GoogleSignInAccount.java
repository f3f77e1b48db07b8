// Stand-in for Play Services' GoogleSignInAccount: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import unnamed.ParcelCreatorSwitch;
import unnamed.SafeParcelableBase;

public final class GoogleSignInAccount extends SafeParcelableBase {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new ParcelCreatorSwitch(11);

    public GoogleSignInAccount(int version, String first, String second, String third, String fourth, Uri photo, String fifth, long time, String sixth, ArrayList<Scope> scopes, String seventh, String eighth) {
        super(version, first, second, third, fourth, photo, fifth, time, sixth, scopes, seventh, eighth);
    }
}
