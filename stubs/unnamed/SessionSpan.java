// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class SessionSpan extends SafeParcelableBase {
    public static final Parcelable.Creator<SessionSpan> CREATOR = new ParcelCreatorSwitch(17);

    public SessionSpan(int first, int second, int third, long start, long end, String firstText, String secondText, int fourth, int fifth) {
        super(first, second, third, start, end, firstText, secondText, fourth, fifth);
    }
}
