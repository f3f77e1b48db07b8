// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class CredentialPair extends SafeParcelableBase {
    public static final Parcelable.Creator<CredentialPair> CREATOR = new SafeParcelCreator(18);

    public CredentialPair(ByteArrayWrapper first, ByteArrayWrapper second) {
        super(first, second);
    }
}
