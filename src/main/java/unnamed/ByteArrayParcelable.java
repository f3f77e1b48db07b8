/*
 * Serializes a byte array into a Parcel, writing it inline when it is at most 16384 bytes and
 * through an Android SharedMemory region otherwise. A marker int, 0 for inline and 1 for shared
 * memory, comes before the payload so a reader can tell which form follows. describeContents
 * applies the same size rule. Equality and hashing use getBytes() rather than the cached array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.OsConstants;

import java.nio.ByteBuffer;

import kotlin.Unit;

public abstract class ByteArrayParcelable implements Parcelable {
    /**
     * Both describeContents and writeToParcel read the payload from here, not from getBytes(), so
     * both apply the size rule to the same array.
     */
    public final LazyValue cachedBytes = new LazyValue(new ValueProvider(2, this));

    public abstract Metadata getBytes();

    @Override // android.os.Parcelable
    public final int describeContents() {
        byte[] bytes = (byte[]) this.cachedBytes.getValue();
        bytes.getClass();
        // This returns CONTENTS_FILE_DESCRIPTOR (1) only when the array will travel as shared
        // memory. For example, 20000 bytes gives 0 ^ 1 = 1, while 16384 bytes gives 1 ^ 1 = 0.
        return (bytes.length <= 16384 ? 1 : 0) ^ 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass().equals(obj.getClass())) {
            return ObjectUtils.areEqual(getBytes(), ((ByteArrayParcelable) obj).getBytes());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getBytes().hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.getClass();
            LazyValue lazyValue = this.cachedBytes;
            byte[] bytes = (byte[]) lazyValue.getValue();
            bytes.getClass();
            if (bytes.length <= 16384) {
                parcel.writeInt(0);
                byte[] inlineBytes = (byte[]) lazyValue.getValue();
                inlineBytes.getClass();
                parcel.writeByteArray(inlineBytes);
                return;
            }
            // Larger payloads are passed through shared memory instead of inline.
            parcel.writeInt(1);
            byte[] sharedBytes = (byte[]) lazyValue.getValue();
            sharedBytes.getClass();
            SharedMemory createdMemory = Api27Impl.create(sharedBytes.length);
            try {
                SharedMemory sharedMemory = createdMemory;
                // The region must be readable and writable for mapReadWrite and the copy that
                // follows.
                Api27Impl.setProtection(sharedMemory, OsConstants.PROT_READ | OsConstants.PROT_WRITE);
                ByteBuffer buffer = sharedMemory.mapReadWrite();
                buffer.put(sharedBytes);
                Api27Impl.finishWriting(sharedMemory);
                sharedMemory.writeToParcel(parcel, flags);
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    // The region is closed with the first error kept as the primary failure, and
                    // that error is then rethrown.
                    CloseHelper.closeFinally(createdMemory, error);
                    throw rethrown;
                }
            }
            CloseHelper.closeFinally(createdMemory, null);
        } catch (Throwable undeclared) {
            // writeToParcel cannot declare checked exceptions, so any raised by the shared-memory
            // calls escape unwrapped through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
