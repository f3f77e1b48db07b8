// Stand-in for protobuf's CodedOutputStream (renamed): wire-format writer over an OutputStream.
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class CodedOutput {
    /**
     * Writes go straight to the stream, whereas protobuf's stream buffers them until flush().
     */
    final OutputStream out;

    public CodedOutput(OutputStream out) {
        this.out = out;
    }

    public void writeTag(int field, int wireType) {
        writeUInt32(field << 3 | wireType);
    }

    public void writeFixed64(long v) {
        for (int i = 0; i < 64; i += 8) {
            writeByte((byte) (v >>> i));
        }
    }

    public void writeFixed32(int v) {
        for (int i = 0; i < 32; i += 8) {
            writeByte((byte) (v >>> i));
        }
    }

    public void writeUInt64(long v) {
        while ((v & ~0x7FL) != 0) {
            writeByte((byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        writeByte((byte) v);
    }

    /** Negative values are sign-extended to ten bytes, as the wire format requires. */
    public void writeInt32(int v) {
        writeUInt64(v);
    }

    public void writeUInt32(int v) {
        writeUInt64(v & 0xFFFFFFFFL);
    }

    public void writeByte(byte b) {
        try {
            // Failures surface as UncheckedIOException, whereas protobuf's CodedOutputStream
            // throws IOException.
            out.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeRawBytes(byte[] bytes, int off, int len) {
        try {
            out.write(bytes, off, len);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBytes(ByteString bytes) {
        byte[] raw = bytes.toByteArray();
        writeUInt32(raw.length);
        writeRawBytes(raw, 0, raw.length);
    }

    public void writeString(String s) {
        byte[] raw = s.getBytes(StandardCharsets.UTF_8);
        writeUInt32(raw.length);
        writeRawBytes(raw, 0, raw.length);
    }
}
