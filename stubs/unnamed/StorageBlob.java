// Stand-in for a Play Services parcelable that carries a protobuf message (renamed).
package unnamed;

import android.os.Parcelable;

public final class StorageBlob extends ByteArrayParcelable {
    public static final Parcelable.Creator<StorageBlob> CREATOR = new ParcelCreatorSwitch(4);
    private final ProtoBlob message;

    public StorageBlob(String first, int fourth, String third, boolean second) {
        this.message = new ProtoBlob(first, second, third, fourth);
    }

    @Override
    public Metadata getBytes() {
        return message;
    }
}
