// Stand-in for Play Services' AuthorizationRequest: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.List;

import unnamed.ParcelCreatorSwitch;
import unnamed.SafeParcelableBase;

public final class AuthorizationRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<AuthorizationRequest> CREATOR = new ParcelCreatorSwitch(20);

    public AuthorizationRequest(List<Scope> scopes, String first, boolean firstFlag, boolean secondFlag, Account account, String second, String third, boolean thirdFlag, Bundle extras, boolean fourthFlag, int number) {
        super(scopes, first, firstFlag, secondFlag, account, second, third, thirdFlag, extras, fourthFlag, number);
    }
}
