// Stand-in for Play Services' ClearTokenRequest: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.identity;

import android.os.Parcelable;

import unnamed.ParcelCreatorSwitch;
import unnamed.SafeParcelableBase;

public final class ClearTokenRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<ClearTokenRequest> CREATOR = new ParcelCreatorSwitch(26);

    public ClearTokenRequest(String first, String second) {
        super(first, second);
    }
}
