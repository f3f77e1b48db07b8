/*
 * Holds a set of fields in a SmallSortedMap and can freeze them, together with any nested
 * AbstractMessageLite values, so that they cannot change later. The static writeField method
 * encodes one value in protobuf wire format onto a CodedOutput, choosing the payload encoding by
 * the ScalarType's ordinal. equals and hashCode both depend only on the field map, so two messages
 * with equal maps are interchangeable as keys.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {
    public static final int ZERO_TAG;
    /**
     * Set only at the end of makeImmutable; once it is true, later makeImmutable calls return at
     * once without walking the map again.
     */
    public boolean isImmutable;
    /**
     * A small sorted list (smallEntries) plus overflow and descendingOverflow maps; equality,
     * hashing, freezing and clone all read it.
     */
    public final SmallSortedMap fields;

    static {
        ZERO_TAG = 0;
        new ProtoMessage(0);
    }

    /**
     * Builds an empty map and freezes it; the second makeImmutable call returns early because the
     * first already set isImmutable.
     */
    public ProtoMessage(int dummy) {
        this.fields = SmallSortedMap.newEmpty();
        makeImmutable();
        makeImmutable();
    }

    /** Writes one value of the given scalar type under field number {@code i}. */
    public static void writeField(CodedOutput codedOutput, ScalarType scalarType, int i, Object value) {
        // Groups carry no length prefix: the value sits between a start-group tag (wire type 3)
        // and an end-group tag (wire type 4), both using field number i.
        if (scalarType == ScalarType.GROUP) {
            MessageLite group = (MessageLite) value;
            codedOutput.writeTag(i, 3);
            group.writeTo(codedOutput);
            codedOutput.writeTag(i, 4);
            return;
        }
        // Every other type writes one tag with the type's own wire type, then the payload picked
        // by its ordinal.
        codedOutput.writeTag(i, scalarType.wireType);
        switch (scalarType.ordinal()) {
            case 0:
                // Raw bits keep NaN payloads as they are, and the result goes out as 8 fixed
                // bytes.
                codedOutput.writeFixed64(Double.doubleToRawLongBits((Double) value));
                break;
            case 1:
                codedOutput.writeFixed32(Float.floatToRawIntBits((Float) value));
                break;
            case 2:
                codedOutput.writeUInt64((Long) value);
                break;
            case 3:
                codedOutput.writeUInt64((Long) value);
                break;
            case 4:
                codedOutput.writeInt32((Integer) value);
                break;
            case 5:
                codedOutput.writeFixed64((Long) value);
                break;
            case 6:
                codedOutput.writeFixed32((Integer) value);
                break;
            case 7:
                // A boolean takes a single byte, 1 for true and 0 for false.
                codedOutput.writeByte(((Boolean) value).booleanValue() ? (byte) 1 : (byte) 0);
                break;
            case 8:
                // The same type accepts either an already-encoded ByteString or a String.
                if (value instanceof ByteString) {
                    codedOutput.writeBytes((ByteString) value);
                } else {
                    codedOutput.writeString((String) value);
                }
                break;
            case 9:
                ((MessageLite) value).writeTo(codedOutput);
                break;
            case 10: {
                // Length-prefixed message
                MessageLite message = (MessageLite) value;
                // The size goes first as an unsigned varint so a reader knows where the nested
                // message ends, then the message bytes follow.
                codedOutput.writeUInt32(((AbstractMessageLite) message).serializedSize(null));
                message.writeTo(codedOutput);
                break;
            }
            case 11: {
                if (value instanceof ByteString) {
                    codedOutput.writeBytes((ByteString) value);
                    break;
                }
                // A raw array gets its length as a varint, then exactly that many bytes from
                // offset 0; an empty array writes only the length 0.
                byte[] bArr = (byte[]) value;
                int length = bArr.length;
                codedOutput.writeUInt32(length);
                codedOutput.writeRawBytes(bArr, 0, length);
                break;
            }
            case 12:
                codedOutput.writeUInt32((Integer) value);
                break;
            case 13:
                // Enum values are written by their protocol number, and plain Integers are written
                // as given.
                if (value instanceof Internal.EnumLite) {
                    codedOutput.writeInt32(((Internal.EnumLite) value).getNumber());
                    break;
                }
                codedOutput.writeInt32((Integer) value);
                break;
            case 14:
                codedOutput.writeFixed32((Integer) value);
                break;
            case 15:
                codedOutput.writeFixed64((Long) value);
                break;
            case 16: {
                // ZigZag encoding
                int intValue = (Integer) value;
                // ZigZag maps small negatives to small unsigned values: for -1, (-1 >> 31) is -1
                // and (-1 << 1) is -2, and -1 ^ -2 gives 1; for 1 the result is 0 ^ 2 = 2.
                codedOutput.writeUInt32(intValue >> 31 ^ (intValue << 1));
                break;
            }
            case 17: {
                long longValue = (Long) value;
                // Same mapping on 64 bits: for -2, (-2 >> 63) is -1 and (-2 << 1) is -4, so -1 ^
                // -4 gives 3.
                codedOutput.writeUInt64(longValue >> 63 ^ (longValue << 1));
                break;
            }
            // Ordinals not listed above write only the tag.
            default:
                break;
        }
    }

    /**
     * Nested AbstractMessageLite values are frozen before the map. Safe to call repeatedly.
     */
    public final void makeImmutable() {
        if (this.isImmutable) {
            return;
        }
        SmallSortedMap map = this.fields;
        int size = map.smallEntries.size();
        // Only entries in the small list are visited, and the bound is read once before the loop
        // starts.
        for (int i = 0; i < size; i++) {
            Map.Entry entry = map.getEntryAt(i);
            if (entry.getValue() instanceof AbstractMessageLite) {
                ((AbstractMessageLite) entry.getValue()).makeImmutable();
            }
        }
        // A map that is not yet frozen and holds any entry, small or overflow, goes to
        // ErrorThrower.fail and returns before either immutable flag is set.
        if (!map.immutable) {
            if (map.smallEntries.size() > 0) {
                map.getEntryAt(0).getKey().getClass();
                ErrorThrower.fail();
                return;
            }
            Iterator iterator = map.getOverflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                ErrorThrower.fail();
                return;
            }
        }
        if (!map.immutable) {
            // Empty overflow maps are replaced by the shared empty map and the others are wrapped
            // read-only; setting map.immutable afterwards makes a later call skip this block.
            map.overflow = map.overflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflow);
            map.descendingOverflow = map.descendingOverflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.descendingOverflow);
            map.immutable = true;
        }
        this.isImmutable = true;
    }

    @Override
    public final Object clone() {
        // The copy starts with a new empty map, and it is returned only when this map has no
        // entries in either part.
        ProtoMessage message = new ProtoMessage();
        SmallSortedMap map = this.fields;
        if (map.smallEntries.size() > 0) {
            Map.Entry entry = map.getEntryAt(0);
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            ErrorThrower.fail();
            return null;
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator.next();
            if (entry2.getKey() == null) {
                entry2.getValue();
                throw null;
            }
            ErrorThrower.fail();
            return null;
        }
        return message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtoMessage)) {
            return false;
        }
        // Equality compares only the two field maps, which keeps it consistent with hashCode.
        return this.fields.equals(((ProtoMessage) o).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public ProtoMessage() {
        this.fields = SmallSortedMap.newEmpty();
    }
}
