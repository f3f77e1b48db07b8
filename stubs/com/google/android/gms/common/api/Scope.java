// Stand-in for Play Services' Scope: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.common.api;

import android.os.Parcelable;

import unnamed.SafeParcelCreator;
import unnamed.SafeParcelableBase;

public final class Scope extends SafeParcelableBase {
    public static final Parcelable.Creator<Scope> CREATOR = new SafeParcelCreator(15);

    public Scope(String uri, int version) {
        super(version, uri);
    }
}
