// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class TokenSet extends SafeParcelableBase {
    public static final Parcelable.Creator<TokenSet> CREATOR = new ParcelCreatorSwitch(16);

    public TokenSet(int number, ErrorInfo error, BinderHolder2 holder) {
        super(number, error, holder);
    }
}
