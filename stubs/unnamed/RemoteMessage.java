// Stand-in for Firebase's RemoteMessage: the received push message, a SafeParcel record with one Bundle (field 2).
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public final class RemoteMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreatorSwitch(3);

    public final Bundle bundle;
    private DataMap data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** The payload: the String extras, without the transport's own keys. */
    public synchronized Map<String, String> data() {
        if (data == null) {
            DataMap map = new DataMap();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("message_type") || key.equals("collapse_key")) continue;
                map.put(key, (String) value);
            }
            data = map;
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** SafeParcel layout: object header (magic 0x4F45, size), then field 2 = the Bundle. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(0xFFFF0000 | 0x4F45);
        int objectSizePos = out.dataPosition();
        out.writeInt(0);
        int objectStart = out.dataPosition();
        out.writeInt(0xFFFF0000 | 2);
        int fieldSizePos = out.dataPosition();
        out.writeInt(0);
        int fieldStart = out.dataPosition();
        out.writeBundle(bundle);
        patchSize(out, fieldSizePos, fieldStart);
        patchSize(out, objectSizePos, objectStart);
    }

    private static void patchSize(Parcel out, int sizePos, int start) {
        int end = out.dataPosition();
        out.setDataPosition(sizePos);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
