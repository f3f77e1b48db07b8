/*
 * Converts a protobuf ByteString into printable text, one byte at a time. Double quote, single
 * quote and backslash get a backslash in front. Bytes 7 to 13 become C-style letter escapes. Other
 * printable ASCII bytes are copied unchanged, and every remaining byte becomes a backslash plus
 * three octal digits.
 */
package unnamed;

import com.google.protobuf.ByteString;

public abstract class ByteStringEscaper {
    public static String escape(ByteString bytes) {
        // The initial capacity is only a hint; escaped bytes take two to four characters each, and
        // the builder grows as needed.
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value != 34) {
                if (value != 39) {
                    if (value == 92) {
                        sb.append("\\\\");
                    } else {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Java bytes are signed, so bytes 128 to 255 arrive as negative
                                // values, fail this test and take the octal path.
                                if (value >= 32 && value <= 126) {
                                    sb.append((char) value);
                                    break;
                                }
                                // Octal escape for non-printable bytes.
                                sb.append('\\');
                                // The masks cut the sign-extended int down to three octal digits,
                                // so a negative byte still gives a valid result: byte -1 gives
                                // \377, and byte 127 gives 1, 7, 7, which is \177.
                                sb.append((char) (((value >>> 6) & 3) + 48));
                                sb.append((char) (((value >>> 3) & 7) + 48));
                                sb.append((char) ((value & 7) + 48));
                                break;
                        }
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
}
