// Stand-in for a Play Services creator of protobuf-carrying parcelables (renamed): reads what ByteArrayParcelable writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;

import java.nio.ByteBuffer;

/** Storage 0: the bytes inline; 1: a SharedMemory holding them. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int storage = parcel.readInt();
        byte[] bytes;
        if (storage == 0) {
            bytes = parcel.createByteArray();
        } else if (storage == 1) {
            try (SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel)) {
                ByteBuffer buffer = memory.mapReadOnly();
                bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                SharedMemory.unmap(buffer);
            } catch (ErrnoException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalArgumentException("Unknown storage: " + storage);
        }
        return new ParcelableSessionHolder(SessionRef.parseFrom(bytes));
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableSessionHolder[size];
    }
}
