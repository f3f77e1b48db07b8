// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ScopeList extends SafeParcelableBase {
    public static final Parcelable.Creator<ScopeList> CREATOR = new SafeParcelCreator(11);

    public ScopeList(ArrayList<ServerVersion> versions) {
        super(versions);
    }
}
