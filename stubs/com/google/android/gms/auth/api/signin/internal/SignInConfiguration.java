// Stand-in for Play Services' SignInConfiguration: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import unnamed.SafeParcelCreator;
import unnamed.SafeParcelableBase;

public final class SignInConfiguration extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInConfiguration> CREATOR = new SafeParcelCreator(3);

    public SignInConfiguration(String text, GoogleSignInOptions options) {
        super(null, text, null, null, options);
    }
}
