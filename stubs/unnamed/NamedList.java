// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class NamedList extends SafeParcelableBase {
    public static final Parcelable.Creator<NamedList> CREATOR = new ParcelCreatorSwitch(15);

    public NamedList(String text, ArrayList<String> strings) {
        super(strings, text);
    }
}
