// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class PlaceRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<PlaceRequest> CREATOR = new SafeParcelCreator(27);

    public PlaceRequest(ItemInfo[] items, SafeParcelRecord first, SafeParcelRecord second, SafeParcelRecord third, String label, float value, String description, int count, boolean flag, int secondNumber, int thirdNumber) {
        super(null, items, first, second, third, label, value, description, count, flag, secondNumber, thirdNumber);
    }
}
