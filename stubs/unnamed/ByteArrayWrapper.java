// Stand-in for Play Services' immutable byte string (renamed).
package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper {
    private final byte[] bytes;

    private ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of the first length bytes. */
    public static ByteArrayWrapper wrap(byte[] bytes, int length) {
        return new ByteArrayWrapper(Arrays.copyOf(bytes, length));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
