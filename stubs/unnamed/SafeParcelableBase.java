// Stand-in for Play Services' AbstractSafeParcelable (renamed); the records keep their fields by wire id and are written here.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class SafeParcelableBase implements Parcelable {
    private final Object[] fields;

    /** fields[k] is the value of wire id k + 1; a null leaves that field out. */
    protected SafeParcelableBase(Object... fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeFields(parcel, flags, fields);
    }

    /** One object: booleans, ints and shorts as an int, then each value in the form its reader takes. */
    @SuppressWarnings("unchecked")
    static void writeFields(Parcel parcel, int flags, Object... fields) {
        // AbstractSafeParcelable leaves writeToParcel to each record, which writes every field by
        // its declared type; here each value's runtime type picks the form it is written in.
        int object = SafeParcelWriter.beginField(parcel, 20293);
        for (int id = 1; id <= fields.length; id++) {
            Object value = fields[id - 1];
            if (value instanceof Boolean || value instanceof Integer || value instanceof Short) {
                SafeParcelWriter.writeHeader(parcel, id, 4);
                parcel.writeInt(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue());
            } else if (value instanceof Float) {
                SafeParcelWriter.writeHeader(parcel, id, 4);
                parcel.writeFloat((Float) value);
            } else if (value instanceof Long) {
                SafeParcelWriter.writeHeader(parcel, id, 8);
                parcel.writeLong((Long) value);
            } else if (value instanceof String) {
                SafeParcelWriter.writeString(parcel, id, (String) value);
            } else if (value instanceof Bundle) {
                SafeParcelWriter.writeBundle(parcel, id, (Bundle) value);
            } else if (value instanceof Parcelable) {
                SafeParcelWriter.writeParcelable(parcel, id, (Parcelable) value, flags);
            } else if (value instanceof Parcelable[]) {
                SafeParcelWriter.writeTypedArray(parcel, id, (Parcelable[]) value, flags);
            } else {
                SafeParcelWriter.write(parcel, id, value, out -> {
                    if (value instanceof byte[]) {
                        out.writeByteArray((byte[]) value);
                    } else if (value instanceof ByteArrayWrapper) {
                        out.writeByteArray(((ByteArrayWrapper) value).toByteArray());
                    } else if (value instanceof String[]) {
                        out.writeStringArray((String[]) value);
                    } else if (value instanceof int[]) {
                        out.writeIntArray((int[]) value);
                    } else if (value instanceof IBinder) {
                        out.writeStrongBinder((IBinder) value);
                    } else if (!((List<?>) value).isEmpty() && ((List<?>) value).get(0) instanceof Parcelable) {
                        out.writeTypedList((List<Parcelable>) value, flags);
                    } else {
                        out.writeStringList((List<String>) value);
                    }
                });
            }
        }
        SafeParcelWriter.finishField(parcel, object);
    }
}
