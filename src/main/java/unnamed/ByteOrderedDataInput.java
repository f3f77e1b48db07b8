/*
 * Reads primitives from a wrapped InputStream in a byte order that can be switched between reads,
 * and counts consumed bytes in index. All reads go through one DataInputStream. Shorts, ints and
 * longs are built by hand from single bytes according to mByteOrder, and floats and doubles follow
 * through readInt and readLong. Booleans, chars, UTF strings and unsigned bytes are read by the
 * DataInputStream itself and stay big-endian. mark, reset and skipBytes throw, and readLine logs
 * and returns null, so skipFully is the way to move forward.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInput extends InputStream implements DataInput {

    // Length of the stream when known, otherwise -1.
    public int size;
    /**
     * Every read and skip goes through this stream, so index only stays accurate if callers never
     * read the wrapped stream directly.
     */
    public final DataInputStream mDataInputStream;
    /**
     * Read on every call of readShort, readUnsignedShort, readInt and readLong, so changing it
     * takes effect from the next read. A value that is neither order, such as null, ends in
     * ErrorThrower.fail.
     */
    public ByteOrder mByteOrder;
    // The variable is used for the bytes-skip operation only.
    public byte[] mSkipBuffer;
    // Pointer to the current index inside the stream.
    public int index;

    /**
     * Wraps the specified InputStream to be used as the basic data source.
     */
    public ByteOrderedDataInput(InputStream stream) {
        // Flags default to 0.
        this(stream, 0);
    }

    /**
     * Wraps the specified InputStream to be used as the basic data source. The byte order starts
     * as big-endian; {@code flags} is not read.
     */
    public ByteOrderedDataInput(InputStream stream, int flags) {
        mDataInputStream = new DataInputStream(stream);
        index = 0;
        mDataInputStream.mark(0);
        mByteOrder = ByteOrder.BIG_ENDIAN;
        // A wrapped instance of this class passes on its own size; any other stream leaves the
        // length unknown.
        size = stream instanceof ByteOrderedDataInput ? ((ByteOrderedDataInput) stream).size : -1;
    }

    /**
     * Wraps the specified byte array.
     */
    public ByteOrderedDataInput(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
        // Replaces the -1 set by the delegated constructor, because an array's length is known.
        size = bytes.length;
    }

    /**
     * Skips exactly the number of bytes provided in bytesToSkip.
     *
     * @throws IOException If there is an error while skipping, the IOException will be thrown
     */
    public final void skipFully(int bytesToSkip) throws IOException {
        // A skip of zero or a negative count does nothing. index is advanced once, after the whole
        // count has been skipped.
        int totalSkippedBytes = 0;
        while (totalSkippedBytes < bytesToSkip) {
            int skippedBytes = (int) mDataInputStream.skip(bytesToSkip - totalSkippedBytes);
            // skip may return 0 before the end of the stream, so the fallback reads and discards
            // up to 8192 bytes per round. Skipping 20000 bytes this way reads 8192, 8192 and then
            // 3616.
            if (skippedBytes <= 0) {
                // The discard buffer is created on first need and reused by later skips.
                if (mSkipBuffer == null) {
                    mSkipBuffer = new byte[8192];
                }
                int bytesToSkipInCurrentLoop = Math.min(8192, bytesToSkip - totalSkippedBytes);
                if ((skippedBytes = mDataInputStream.read(mSkipBuffer, 0, bytesToSkipInCurrentLoop))
                        == -1) {
                    throw new EOFException(StringConcat.surround(bytesToSkip,
                                    "Reached EOF while skipping ", " bytes."));
                }
            }
            totalSkippedBytes += skippedBytes;
        }
        index += totalSkippedBytes;
    }

    @Override
    public final int available() throws IOException {
        return mDataInputStream.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        int b = mDataInputStream.read();
        // -1 at the end of the stream consumes nothing.
        index += b < 0 ? 0 : 1;
        return b;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        ++index;
        return mDataInputStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++index;
        int b = mDataInputStream.read();
        if (b < 0)
            throw new EOFException();
        return (byte) b;
    }

    @Override
    public final char readChar() throws IOException {
        // DataInputStream.readChar is always big-endian, whatever mByteOrder says.
        index += 2;
        return mDataInputStream.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Follows mByteOrder because the bits come from readLong.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        index += buffer.length;
        mDataInputStream.readFully(buffer);
    }

    @Override
    public final int readInt() throws IOException {
        index += 4;
        InputStream in = mDataInputStream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // A -1 from any read sets the sign bit of the OR, so one test catches EOF on any of the
        // four bytes.
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        // Bytes 01 02 03 04 give 0x04030201 in little-endian order and 0x01020304 in big-endian
        // order.
        if (mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        } else if (mByteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        }
        // Reached only when mByteOrder matches neither order.
        ErrorThrower.fail(mByteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        index += 8;
        InputStream in = mDataInputStream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        int ch5 = in.read();
        int ch6 = in.read();
        int ch7 = in.read();
        int ch8 = in.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0)
            throw new EOFException();
        if (mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift by 32 or more
            // would wrap the shift distance instead of moving the byte into the high half.
            return (((long) ch8 << 56) +
                    ((long) ch7 << 48) +
                    ((long) ch6 << 40) +
                    ((long) ch5 << 32) +
                    ((long) ch4 << 24) +
                    ((long) ch3 << 16) +
                    ((long) ch2 << 8) +
                    ((long) ch1));
        } else if (mByteOrder == ByteOrder.BIG_ENDIAN) {
            return (((long) ch1 << 56) +
                    ((long) ch2 << 48) +
                    ((long) ch3 << 40) +
                    ((long) ch4 << 32) +
                    ((long) ch5 << 24) +
                    ((long) ch6 << 16) +
                    ((long) ch7 << 8) +
                    ((long) ch8));
        }
        ErrorThrower.fail(mByteOrder, "Invalid byte order: ");
        return 0L;
    }

    @Override
    public final short readShort() throws IOException {
        index += 2;
        InputStream in = mDataInputStream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        if (mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The cast sign-extends, so bytes FE FF in little-endian order give 0xFFFE, which is
            // -2.
            return (short) ((ch2 << 8) + ch1);
        } else if (mByteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + ch2);
        }
        ErrorThrower.fail(mByteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final String readUTF() throws IOException {
        // Counts the two-byte length prefix that readUTF consumes before the string bytes.
        index += 2;
        String value = mDataInputStream.readUTF();
        // The string bytes in modified UTF-8: one for U+0001 to U+007F, two up to U+07FF (and for
        // U+0000), three above.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            index += c >= 0x0001 && c <= 0x007F ? 1 : c <= 0x07FF ? 2 : 3;
        }
        return value;
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++index;
        return mDataInputStream.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        index += 2;
        InputStream in = mDataInputStream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        if (mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Unlike readShort there is no cast, so bytes FE FF in little-endian order give 65534.
            return ((ch2 << 8) + ch1);
        } else if (mByteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 8) + ch2);
        }
        ErrorThrower.fail(mByteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int byteCount) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final void readFully(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        index += byteCount;
        mDataInputStream.readFully(buffer, byteOffset, byteCount);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = mDataInputStream.read(b, off, len);
        // -1 at the end of the stream consumes nothing.
        index += Math.max(bytesRead, 0);
        return bytesRead;
    }
}
