// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ListedState extends SafeParcelableBase {
    public static final Parcelable.Creator<ListedState> CREATOR = new ParcelCreatorSwitch(8);

    public ListedState(int number, ArrayList<SessionSpan> spans) {
        super(number, spans);
    }
}
