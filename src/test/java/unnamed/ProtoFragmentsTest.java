package unnamed;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The first commit's protobuf-runtime, byte-reading and encoder fragments. */
public class ProtoFragmentsTest {

    @Test
    public void smallSortedMapKeepsTreeMapOrderAcrossOverflow() {
        SmallSortedMap m = SmallSortedMap.newEmpty();
        TreeMap<Integer, String> t = new TreeMap<>();
        for (int i = 0; i < 40; i++) {
            int k = (i * 17) % 40;
            assertEquals(t.put(k, "v" + i), m.put(k, "v" + i));
        }
        assertEquals(t.put(3, "x"), m.put(3, "x"));
        assertEquals(t.put(35, "y"), m.put(35, "y"));
        assertEquals(16, m.smallEntries.size());
        assertEquals(24, m.overflow.size());
        assertEquals(new ArrayList<>(t.entrySet()), new ArrayList<>(m.entrySet()));
        // A list key refills its slot from overflow; an overflow key and an absent one.
        assertEquals(t.remove(5), m.remove(5));
        assertEquals(t.remove(30), m.remove(30));
        assertNull(m.remove(99));
        assertEquals(16, m.smallEntries.size());
        for (Iterator it = m.entrySet().iterator(); it.hasNext(); ) {
            if ((Integer) ((Map.Entry) it.next()).getKey() % 2 == 0) {
                it.remove();
            }
        }
        t.keySet().removeIf(k -> k % 2 == 0);
        assertEquals(new ArrayList<>(t.entrySet()), new ArrayList<>(m.entrySet()));
        assertEquals(19, m.size());
        assertEquals("y", m.get(35));
        assertFalse(m.containsKey(36));
        assertTrue(m.equals(t) && t.equals(m));
        assertEquals(t.hashCode(), m.hashCode());
        SmallSortedMap reversed = SmallSortedMap.newEmpty();
        for (Integer k : t.descendingKeySet()) {
            reversed.put(k, t.get(k));
        }
        assertEquals(m, reversed);
        assertThrows(ClassCastException.class, () -> m.containsKey(new Object()));
    }

    @Test
    public void protoMessageFreezesOnlyAnEmptyMessage() {
        ProtoMessage frozen = new ProtoMessage(0);
        assertThrows(UnsupportedOperationException.class, () -> frozen.fields.put(1, "a"));
        ProtoMessage copy = (ProtoMessage) frozen.clone();
        assertEquals(frozen, copy);
        assertEquals(frozen.hashCode(), copy.hashCode());
        copy.fields.put(1, "a");
        assertNotEquals(frozen, copy);
        assertThrows(UnsupportedOperationException.class, copy::makeImmutable);
        assertFalse(copy.isImmutable || copy.fields.immutable);
        assertThrows(UnsupportedOperationException.class, copy::clone);
    }

    @Test
    public void writeFieldFollowsTheWireFormat() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutput c = new CodedOutput(out);
        ProtoMessage.writeField(c, ScalarType.SINT32, 1, -2);
        ProtoMessage.writeField(c, ScalarType.SINT64, 2, 1L);
        ProtoMessage.writeField(c, ScalarType.BOOL, 3, true);
        ProtoMessage.writeField(c, ScalarType.ENUM, 4, (Internal.EnumLite) () -> 5);
        ProtoMessage.writeField(c, ScalarType.BYTES, 5, new byte[] {7, 8});
        ProtoMessage.writeField(c, ScalarType.FIXED32, 6, 1);
        ProtoMessage.writeField(c, ScalarType.GROUP, 7, (MessageLite) o -> o.writeByte((byte) 9));
        ProtoMessage.writeField(c, ScalarType.MESSAGE, 8, new AbstractMessageLite() {
            @Override
            public void writeTo(CodedOutput o) {
                o.writeByte((byte) 1);
                o.writeByte((byte) 2);
            }
        });
        ProtoMessage.writeField(c, ScalarType.DOUBLE, 9, 1.0);
        ProtoMessage.writeField(c, ScalarType.STRING, 10, "hi");
        assertArrayEquals(new byte[] {0x08, 3, 0x10, 2, 0x18, 1, 0x20, 5, 0x2A, 2, 7, 8, 0x35, 1, 0, 0, 0,
                0x3B, 9, 0x3C, 0x42, 2, 1, 2, 0x49, 0, 0, 0, 0, 0, 0, (byte) 0xF0, 0x3F, 0x52, 2, 'h', 'i'},
                out.toByteArray());
    }

    public static final class Msg extends GeneratedMessage {
        static String flags;

        @Override
        public Object dynamicMethod(int code) {
            return code == 3 ? new FieldInfo(this, flags, new Object[0]) : null;
        }
    }

    @Test
    public void schemaRegistryPicksTheSchemaFromTheFlagsAndCachesIt() {
        Msg def = new Msg();
        GeneratedMessage.registerDefaultInstance(Msg.class, def);
        SchemaRegistry r = new SchemaRegistry();
        Msg.flags = "\u0002";
        ExtensionMessageSchema set = (ExtensionMessageSchema) r.getSchema(Msg.class);
        assertSame(def, set.defaultInstance);
        assertSame(ExtensionSchemas.liteSchema, set.extensions);
        Msg.flags = "\u0000";
        assertSame(set, r.getSchema(Msg.class));
        // Kind 2 (ordinal 1) has no extensions; kind 3 gets the lite ones.
        assertNull(((MessageSchema) new SchemaRegistry().getSchema(Msg.class)).parts[3]);
        Msg.flags = "\ue004\u0001"; // 13 bits a char: 4 | 1 << 13
        MessageSchema ext = (MessageSchema) new SchemaRegistry().getSchema(Msg.class);
        assertEquals(0x2004, ext.info.flags);
        assertSame(ExtensionSchemas.liteSchema, ext.parts[3]);
        NullPointerException e = assertThrows(NullPointerException.class, () -> r.getSchema(null));
        assertEquals("messageType", e.getMessage());
    }

    @Test
    public void byteOrderedDataInputReadsBothOrdersAndStopsAtTheEnd() throws IOException {
        byte[] data = {1, 2, 3, 4, (byte) 0xFE, (byte) 0xFF, 0, 0, 0, 0, 0, 0, (byte) 0xF0, 0x3F, 0x41, 9, 9};
        ByteOrderedDataInput in = new ByteOrderedDataInput(data);
        assertEquals(17, in.size);
        assertEquals(0x01020304, in.readInt());
        in.mByteOrder = ByteOrder.LITTLE_ENDIAN;
        assertEquals(-2, in.readShort());
        assertEquals(1.0, in.readDouble(), 0);
        assertEquals(0x41, in.readByte());
        assertEquals(15, in.index);
        assertThrows(EOFException.class, in::readInt);
        int before = in.index;
        EOFException e = assertThrows(EOFException.class, () -> in.skipFully(3));
        assertEquals("Reached EOF while skipping 3 bytes.", e.getMessage());
        assertEquals(before, in.index);
        ByteOrderedDataInput odd = new ByteOrderedDataInput(new byte[] {0, 0});
        odd.mByteOrder = null;
        assertEquals("Invalid byte order: null", assertThrows(IOException.class, odd::readShort).getMessage());
        ByteOrderedDataInput utf = new ByteOrderedDataInput(new byte[] {0, 3, 'a', (byte) 0xC3, (byte) 0xA9});
        assertEquals("a\u00e9", utf.readUTF());
        assertEquals(5, utf.index);
    }

    @Test
    public void byteStringEscaperEscapesQuotesControlsAndNonAscii() {
        byte[] b = {'"', '\'', '\\', 7, 8, 9, 10, 11, 12, 13, 'A', ' ', '~', 0, 127, (byte) 0xC8};
        assertEquals("\\\"\\'\\\\\\a\\b\\t\\n\\v\\f\\rA ~\\000\\177\\310", ByteStringEscaper.escape(ByteString.copyFrom(b)));
    }

    @Test
    public void encodersRejectEveryValueNamingItsType() {
        ValueEncoder[] encoders = {ThrowingEncoder.INSTANCE, SimpleThrowingEncoder.INSTANCE,
                DescribedThrowingEncoder.INSTANCE, DeepThrowingEncoder.INSTANCE, IndexedThrowingEncoder.INSTANCE,
                NestedThrowingEncoder.INSTANCE, PairedThrowingEncoder.INSTANCE, UnsupportedEventEncoder.INSTANCE,
                UnsupportedLogEncoder.INSTANCE, UnsupportedNestedEncoder.INSTANCE, UnsupportedStatsEncoder.INSTANCE};
        for (ValueEncoder enc : encoders) {
            assertEquals("No encoder for type java.lang.Integer",
                    assertThrows(UnsupportedOperationException.class, () -> enc.encode(42, null)).getMessage());
        }
        for (BiConsumer consumer : new BiConsumer[] {UnsupportedPairConsumer.INSTANCE, ThrowingConsumer2.INSTANCE}) {
            assertEquals("No encoder for type null",
                    assertThrows(UnsupportedOperationException.class, () -> consumer.accept(null, "ctx")).getMessage());
        }
    }
}
