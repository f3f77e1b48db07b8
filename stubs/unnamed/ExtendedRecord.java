// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ExtendedRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<ExtendedRecord> CREATOR = new ParcelCreatorSwitch(28);

    public ExtendedRecord(boolean firstFlag, String first, String second, boolean secondFlag, String third, ArrayList<String> strings, boolean thirdFlag, ArrayList<NamedFlag> flags, String fourth) {
        super(firstFlag, first, second, secondFlag, third, strings, thirdFlag, flags, fourth);
    }
}
