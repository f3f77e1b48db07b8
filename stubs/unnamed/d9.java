// Stand-in for protobuf's ByteString (renamed): an immutable byte string.
package unnamed;

public final class d9 {
    private final byte[] bytes;

    public d9(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
