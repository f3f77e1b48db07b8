// Stand-in for Play Services' GoogleSignInOptions: its fields by wire id, written by SafeParcelableBase.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ModuleRecord;
import unnamed.ParcelCreatorSwitch;
import unnamed.SafeParcelableBase;

public class GoogleSignInOptions extends SafeParcelableBase {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new ParcelCreatorSwitch(14);

    /** The extensions go on the wire as the list of their records (id 9). */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean firstFlag, boolean secondFlag, boolean thirdFlag,
            String first, String second, Map<Integer, ModuleRecord> extensions, String third) {
        super(version, scopes, account, firstFlag, secondFlag, thirdFlag, first, second, extensions == null ? null : new ArrayList<>(extensions.values()), third);
    }

    /** The records keyed by their type; none gives an empty map. */
    public static Map<Integer, ModuleRecord> mapByType(List<ModuleRecord> records) {
        Map<Integer, ModuleRecord> map = new HashMap<>();
        if (records != null) {
            for (ModuleRecord record : records) {
                map.put(record.type, record);
            }
        }
        return map;
    }
}
