// Stand-in for protobuf-lite's message base (renamed): a message that serializes to bytes.
package unnamed;

import java.util.Arrays;

/** Messages are equal when they are of one class and serialize to the same bytes. */
public abstract class Metadata {
    public abstract byte[] toByteArray();

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Arrays.equals(toByteArray(), ((Metadata) other).toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }
}
