// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class TokenBundle extends SafeParcelableBase {
    public static final Parcelable.Creator<TokenBundle> CREATOR = new SafeParcelCreator(23);

    public TokenBundle(byte[] first, byte[] second, byte[] third, String[] strings) {
        super(null, first, second, third, strings);
    }
}
