// Stand-in for a CBOR value base class (renamed): values order by major type first.
package unnamed;

public abstract class EncodedValue implements Comparable {
    public abstract int typeCode();

    /** The major type: the top three bits of the initial byte (96, a text string, gives 3). */
    public static int typeCodeOf(byte initialByte) {
        return (initialByte & 0xE0) >>> 5;
    }
}
