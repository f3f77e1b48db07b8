// Stand-in for protobuf's AbstractMessageLite: size and freezing on top of writeTo.
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class AbstractMessageLite implements MessageLite {
    public boolean immutable;

    /** The number of bytes writeTo produces; the schema argument is not needed. */
    public int serializedSize(Object schema) {
        // Measures by a full write; protobuf computes the size without writing.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeTo(new CodedOutput(bytes));
        return bytes.size();
    }

    public void makeImmutable() {
        immutable = true;
    }
}
