// Stand-in for Play Services' Status: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcelable;

import unnamed.ErrorInfo;
import unnamed.SafeParcelCreator;
import unnamed.SafeParcelableBase;

public final class Status extends SafeParcelableBase {
    public static final Parcelable.Creator<Status> CREATOR = new SafeParcelCreator(16);

    public Status(int code, String message, PendingIntent resolution, ErrorInfo error) {
        super(code, message, resolution, error);
    }
}
