// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class KeyBundle extends SafeParcelableBase {
    public static final Parcelable.Creator<KeyBundle> CREATOR = new SafeParcelCreator(21);

    public KeyBundle(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) {
        super(null, first, second, third, fourth, fifth);
    }
}
