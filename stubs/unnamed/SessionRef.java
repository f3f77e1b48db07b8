// Stand-in for a protobuf-lite session message (renamed), kept as its serialized bytes.
package unnamed;

public final class SessionRef extends ParcelValue {
    private final byte[] bytes;

    public SessionRef(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /**
     * Keeps any bytes unparsed; a protobuf-lite parseFrom throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static SessionRef parseFrom(byte[] bytes) {
        return new SessionRef(bytes);
    }

    @Override
    public byte[] toByteArray() {
        return bytes.clone();
    }
}
