package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the SafeParcel records write, their creators read back (06). */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelRoundTripTest {
    private static byte[] bytes(Parcelable record) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Writes the record, reads it back with creator and checks that the read used every byte. */
    private static Object back(Parcelable record, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    /** The record read back writes the same bytes as the original. */
    private static void same(Parcelable record, Parcelable.Creator<?> creator) {
        assertArrayEquals(bytes(record), bytes((Parcelable) back(record, creator)));
    }

    @Test
    public void roundTrips() {
        same(new Status(7, "boom", null, new ErrorInfo(4, null, "msg")), Status.CREATOR);
        same(new SafeParcelRecord(1, 2, 3, 4, 0.5f), SafeParcelRecord.CREATOR);
        ArrayList<Scope> scopes = new ArrayList<>(Arrays.asList(new Scope("email", 1), new Scope("profile", 1)));
        same(new GoogleSignInAccount(3, "id", "tok", "e@x", "Name", null, "code", 99L, "obf", scopes, "G", "F"), GoogleSignInAccount.CREATOR);
        Bundle b = new Bundle();
        b.putString("k", "v");
        ClientSettings cs = new ClientSettings(6, 1, 2, "pkg", new Binder(), new Scope[]{new Scope("a", 1)}, b, new Account("n", "t"), new FeatureItem[]{new FeatureItem("f", 1, 5L, true)}, new FeatureItem[0], true, 3, false, "tag");
        ClientSettings cs2 = (ClientSettings) back(cs, ClientSettings.CREATOR);
        assertEquals("pkg", cs2.packageName);
        assertEquals("tag", cs2.tag);
        assertEquals(1, cs2.scopes.length);
        assertEquals("v", cs2.extras.getString("k"));
        assertNotNull(cs2.accountBinder);
        same(new ServerVersion(1, (short) 2, (short) 3), ServerVersion.CREATOR);
        Map<Integer, ModuleRecord> ext = GoogleSignInOptions.c(Arrays.asList(new ModuleRecord(1, 7, b)));
        same(new GoogleSignInOptions(3, scopes, null, true, false, true, "a", null, ext, "z"), GoogleSignInOptions.CREATOR);
        same(new GoogleSignInOptions(3, scopes, null, true, false, true, "a", null, new HashMap<>(), "z"), GoogleSignInOptions.CREATOR);
        same(new TokenBundle(new byte[]{1}, null, new byte[]{2, 3}, new String[]{"x"}), TokenBundle.CREATOR);
        same(new ResponseOptions(new VersionInfo(1, true, false, 2, 3), true, true, new int[]{1, 2}, 5, null), ResponseOptions.CREATOR);
        same(new StatusInfo(1, 2, "t"), StatusInfo.CREATOR);
        same(new CredentialPair(ByteArrayWrapper.wrap(new byte[]{1, 2}, 2), null), CredentialPair.CREATOR);
        same(new PlaceRequest(new ItemInfo[]{new ItemInfo()}, new SafeParcelRecord(1, 2, 3, 4, 1f), null, null, "l", 2f, "d", 3, true, 4, 5), PlaceRequest.CREATOR);
        assertNotNull(back(new BinderHolder2(1, new Binder(), null, true, false), BinderHolder2.CREATOR));
        same(new NamedList("t", new ArrayList<>(Arrays.asList("a", "b"))), NamedList.CREATOR);
        same(new ExtendedRecord(true, "a", "b", false, "c", new ArrayList<>(), true, new ArrayList<>(Arrays.asList(new NamedFlag("n", true))), "d"), ExtendedRecord.CREATOR);
        ResultHolder rh = new ResultHolder();
        rh.bundle = b;
        rh.count = 4;
        rh.features = new FeatureItem[]{new FeatureItem("q", 1, -1, false)};
        assertEquals(4, ((ResultHolder) back(rh, ResultHolder.CREATOR)).count);
        same(new ErrorInfo(1, 2, null, "m", 5), ErrorInfo.CREATOR);
        same(new StorageBlob("a", 4, "c", true), StorageBlob.CREATOR);
    }

    /** 100 B go inline; past 16 KiB they go through SharedMemory, which needs --add-opens java.base/java.io. */
    @Test
    public void sessionHolderInline() {
        byte[] data = new byte[100];
        data[99] = 9;
        ParcelableSessionHolder holder = new ParcelableSessionHolder(new SessionRef(data));
        ParcelableSessionHolder read = (ParcelableSessionHolder) back(holder, ParcelableSessionHolder.CREATOR);
        assertArrayEquals(data, read.session.toByteArray());
        assertEquals(holder, read);
    }

    @Test
    public void unknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.i(parcel, 20293);
        SafeParcelWriter.h(parcel, 9, 8);
        parcel.writeLong(1);
        SafeParcelWriter.d(parcel, 2, "name");
        SafeParcelWriter.j(parcel, start);
        parcel.setDataPosition(0);
        assertTrue(new SafeParcelCreator(99).createFromParcel(parcel) instanceof NameRecord);
        parcel.recycle();
    }

    @Test
    public void wrongSizeFails() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.i(parcel, 20293);
        SafeParcelWriter.h(parcel, 5, 8);
        parcel.writeLong(1);
        SafeParcelWriter.j(parcel, start);
        parcel.setDataPosition(0);
        try {
            new SafeParcelCreator(5).createFromParcel(parcel);
            fail();
        } catch (ParcelException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Expected size 4 got 8 (0x8)"));
        }
    }
}
