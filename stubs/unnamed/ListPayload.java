// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ListPayload extends SafeParcelableBase {
    public static final Parcelable.Creator<ListPayload> CREATOR = new ParcelCreatorSwitch(27);

    public ListPayload(String first, String second, String third, String fourth, boolean flag, int number, ArrayList<NamedFlag> flags) {
        super(first, second, third, fourth, flag, number, flags);
    }
}
