// Stand-in for a Play Services sign-in extension record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class ModuleRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<ModuleRecord> CREATOR = new ParcelCreatorSwitch(6);
    public final int type;

    public ModuleRecord(int version, int type, Bundle extras) {
        super(version, type, extras);
        this.type = type;
    }
}
