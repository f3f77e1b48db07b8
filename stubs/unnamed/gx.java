// Stand-in for protobuf's abstract lite message (renamed): size and freezing on top of writeTo.
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class gx implements s {
    public boolean immutable;

    /** The number of bytes writeTo produces; the schema argument is not needed. */
    public int serializedSize(Object schema) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeTo(new CodedOutput(bytes));
        return bytes.size();
    }

    public void makeImmutable() {
        immutable = true;
    }
}
