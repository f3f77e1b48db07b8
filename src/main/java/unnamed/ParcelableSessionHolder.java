/*
 * Parcelable wrapper around a SessionRef. getBytes hands the wrapped reference back as the
 * ParcelValue, and CREATOR rebuilds instances through a ParcelCreator.
 */
package unnamed;

import android.os.Parcelable;

public final class ParcelableSessionHolder extends ByteArrayParcelable {
    public static final Parcelable.Creator<ParcelableSessionHolder> CREATOR = new ParcelCreator(29);
    public final SessionRef session;

    public ParcelableSessionHolder(SessionRef ref) {
        this.session = ref;
    }

    @Override
    public final ParcelValue getBytes() {
        return this.session;
    }
}
