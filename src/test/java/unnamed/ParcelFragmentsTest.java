/*
 * Checks parcel round trips and small dispatch classes directly. SafeParcelRecord and
 * GetServiceRequest are written to a Parcel, rewound, read back through their CREATOR and compared
 * field by field or byte by byte. ParcelCreatorSwitch, TaskRunnable and MultiTypeMapper each take
 * an int kind that selects their behaviour, and each kind is run once. The mapper's credential
 * kind turns a bundle of prefixed keys into a GoogleIdCredential.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's SafeParcel creators, task kinds and credential mapping. */
@RunWith(RobolectricTestRunner.class)
public class ParcelFragmentsTest {
    /**
     * All credential bundle keys share this prefix; the tests append ID, ID_TOKEN, GIVEN_NAME and
     * PROFILE_PICTURE_URI.
     */
    private static final String KEY = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_";

    /**
     * Writing leaves the position at the end, so every read must first rewind to 0.
     */
    private static Parcel rewound(Parcel p) {
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void recordRoundTripSkipsUnknownFieldsAndRejectsWrongSize() {
        Parcel p = Parcel.obtain();
        // The record holds four ints, one of them negative, plus a float.
        new SafeParcelRecord(7, -8, 9, 10, 2.5f).writeToParcel(p, 0);
        SafeParcelRecord r = (SafeParcelRecord) SafeParcelRecord.CREATOR.createFromParcel(rewound(p));
        // The reader must consume exactly the bytes that were written, so the position ends at
        // dataSize.
        assertEquals(p.dataSize(), p.dataPosition());
        assertArrayEquals(new int[] {7, -8, 9, 10}, new int[] {r.valueOne, r.valueTwo, r.valueThree, r.valueFour});
        assertEquals(2.5f, r.scale, 0f);
        assertTrue(SafeParcelRecord.CREATOR.newArray(1) instanceof SafeParcelRecord[]);

        // A newer writer's field 1 and a string field 40 are skipped; absent fields keep 0.
        Parcel q = Parcel.obtain();
        // The record is built by hand: an outer block opened with beginField and closed with
        // finishField, holding int field 1, string field 40 and field 4 as a 4-byte int.
        int start = SafeParcelWriter.beginField(q, 20293);
        SafeParcelWriter.writeHeader(q, 1, 4);
        q.writeInt(99);
        SafeParcelWriter.writeString(q, 40, "from a newer writer");
        SafeParcelWriter.writeHeader(q, 4, 4);
        q.writeInt(5);
        SafeParcelWriter.finishField(q, start);
        r = (SafeParcelRecord) SafeParcelRecord.CREATOR.createFromParcel(rewound(q));
        // Field 4 lands in valueThree, and fields 1 and 40 are skipped; every member that was not
        // written stays 0.
        assertArrayEquals(new int[] {0, 0, 5, 0}, new int[] {r.valueOne, r.valueTwo, r.valueThree, r.valueFour});

        // An int field that declares 8 bytes is refused.
        Parcel bad = Parcel.obtain();
        start = SafeParcelWriter.beginField(bad, 20293);
        // This header declares 8 bytes for field 2 and is followed by a long payload.
        SafeParcelWriter.writeHeader(bad, 2, 8);
        bad.writeLong(1L);
        SafeParcelWriter.finishField(bad, start);
        try {
            SafeParcelRecord.CREATOR.createFromParcel(rewound(bad));
            fail();
        } catch (ParcelException e) {
            // Only the start of the message is checked, which leaves room for trailing detail.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Expected size 4 got 8"));
        }
        p.recycle();
        q.recycle();
        bad.recycle();
    }

    @Test
    public void clientSettingsWriterAndReaderAgree() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // The request is built with a null account binder and account, one scope, extras and one
        // feature, so that nulls and nested parcelables are both exercised.
        GetServiceRequest in = new GetServiceRequest(6, 1, 2, "it.pkg", null, new Scope[] {new Scope("email", 1)}, extras, null,
                new FeatureItem[] {new FeatureItem("f", 3, 4L, true)}, GetServiceRequest.defaultFeatures, true, 5, false, "tag");
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        byte[] first = p.marshall();
        GetServiceRequest out = GetServiceRequest.CREATOR.createFromParcel(rewound(p));
        assertEquals("it.pkg", out.packageName);
        assertEquals("tag", out.tag);
        assertNull(out.accountBinder);
        assertNull(out.account);
        assertEquals("v", out.extras.getString("k"));
        assertEquals(6, out.version);
        assertEquals(5, out.mode);
        assertTrue(out.primaryFlag);
        assertFalse(out.secondaryFlag);
        assertEquals(1, out.scopes.length);
        Parcel again = Parcel.obtain();
        out.writeToParcel(again, 0);
        // Rewriting the object that was read yields identical bytes, so the writer and reader
        // agree on every field and its order.
        assertArrayEquals(first, again.marshall());
        p.recycle();
        again.recycle();
    }

    @Test
    public void switchReadsBundleAndRejectsUnknownStorage() {
        Bundle b = new Bundle();
        b.putString("title", "Milk");
        Parcel p = Parcel.obtain();
        new RemoteMessage(b).writeToParcel(p, 0);
        // Kind 3 reads a RemoteMessage, and its bundle data survives the round trip.
        RemoteMessage h = (RemoteMessage) new ParcelCreatorSwitch(3).createFromParcel(rewound(p));
        assertEquals("Milk", h.data().get("title"));

        Parcel s = Parcel.obtain();
        // Kind 4 reads a storage int and then a byte array; storage 0 with a null array yields
        // null.
        s.writeInt(0);
        s.writeByteArray(null);
        assertNull(new ParcelCreatorSwitch(4).createFromParcel(rewound(s)));
        s.setDataPosition(0);
        // Overwriting the leading int with 7, a storage value kind 4 does not know, makes it
        // throw.
        s.writeInt(7);
        try {
            new ParcelCreatorSwitch(4).createFromParcel(rewound(s));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown storage: 7", e.getMessage());
        }
        p.recycle();
        s.recycle();
    }

    @Test
    public void taskKindsCompleteTheirTargets() {
        // Kind 9 times out a call only once; a later timeout leaves the first failure.
        PendingRpc rpc = new PendingRpc();
        // Kind 9 sets a TIMEOUT exception on the PendingRpc; a second run keeps the first
        // instance.
        new TaskRunnable(9, rpc).run();
        Exception timeout = rpc.exception;
        assertEquals("TIMEOUT", timeout.getMessage());
        new TaskRunnable(9, rpc).run();
        assertSame(timeout, rpc.exception);

        // Kind 3 delivers the posted value and clears the pending slot.
        LiveValue live = new LiveValue();
        live.pending = "posted";
        // Kind 3 copies a LiveValue's pending value into value and resets pending to NOT_SET.
        new TaskRunnable(3, live).run();
        assertEquals("posted", live.value);
        assertSame(LiveValue.NOT_SET, live.pending);
    }

    @Test
    public void mapperKindsAndCredentialParsing() {
        // Kind 0 returns a SuccessResult unchanged and gives null for a plain BaseResult.
        assertNull(new MultiTypeMapper(0).apply(new BaseResult()));
        SuccessResult success = new SuccessResult();
        assertSame(success, new MultiTypeMapper(0).apply(success));
        // Kind 4 truncates 42.9 to 42L.
        assertEquals(42L, new MultiTypeMapper(4).apply((LongSource) () -> 42.9));
        int a = (Integer) new MultiTypeMapper(9).apply("x");
        int b = (Integer) new MultiTypeMapper(-1).apply("y");
        // Kinds 9 and -1 both return ints of at least 65536, and the second call returns one more
        // than the first.
        assertTrue(a >= 65536);
        assertEquals(a + 1, b);
        try {
            // Kind 3 casts its input, so a String throws ClassCastException.
            new MultiTypeMapper(3).apply("not a long");
            fail();
        } catch (ClassCastException expected) {
        }

        Bundle data = new Bundle();
        data.putString(KEY + "ID", "ann@example.com");
        data.putString(KEY + "ID_TOKEN", "tok");
        data.putString(KEY + "GIVEN_NAME", "Ann");
        data.putParcelable(KEY + "PROFILE_PICTURE_URI", Uri.parse("https://img/a.png"));
        // Kind 2 maps a CustomCredential's bundle onto GoogleIdCredential fields. An absent family
        // name stays null, and the picture URI is kept as a Uri.
        GoogleIdCredential c = (GoogleIdCredential) new MultiTypeMapper(2).apply(new CustomCredential("google", data));
        assertEquals("ann@example.com", c.id);
        assertEquals("tok", c.idToken);
        assertEquals("Ann", c.givenName);
        assertNull(c.familyName);
        assertEquals("https://img/a.png", c.profilePictureUri.toString());

        data.remove(KEY + "ID_TOKEN");
        try {
            new MultiTypeMapper(2).apply(new CustomCredential("google", data));
            fail();
        } catch (IdTokenParsingException e) {
            // Without ID_TOKEN the mapping throws IdTokenParsingException, caused by a
            // NullPointerException.
            assertTrue(e.getCause() instanceof NullPointerException);
        }
        try {
            // An empty type is rejected in the constructor.
            new CustomCredential("", data);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("type should not be empty", e.getMessage());
        }
    }
}
