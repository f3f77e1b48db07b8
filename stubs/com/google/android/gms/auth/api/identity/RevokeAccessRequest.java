// Stand-in for Play Services' RevokeAccessRequest: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.List;

import unnamed.SafeParcelCreator;
import unnamed.SafeParcelableBase;

public final class RevokeAccessRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<RevokeAccessRequest> CREATOR = new SafeParcelCreator(2);

    public RevokeAccessRequest(List<Scope> scopes, Account account, String text) {
        super(scopes, account, text);
    }
}
