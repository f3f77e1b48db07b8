// Stand-in for Play Services' SafeParcelWriter (renamed): writes the tagged-field layout SafeParcelReader reads.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Consumer;

/** A null value leaves its field out. */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Writes the header of a field whose size is known. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Begins a field (id 20293: an object) whose size finishField fills in; returns where its data starts. */
    public static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        write(parcel, id, value, out -> out.writeString(value));
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        write(parcel, id, value, out -> out.writeBundle(value));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        write(parcel, id, value, out -> value.writeToParcel(out, flags));
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags) {
        // Parcel.writeTypedArray puts 1 before each element, where the library's writeTypedArray
        // puts that element's byte size; Parcel.createTypedArray reads either, since it takes any
        // nonzero int as present.
        write(parcel, id, values, out -> out.writeTypedArray(values, flags));
    }

    static void write(Parcel parcel, int id, Object value, Consumer<Parcel> writer) {
        // The library's writers take a writeNull flag that, when true, writes a size-0 field for a
        // null value instead.
        if (value != null) {
            int start = beginField(parcel, id);
            writer.accept(parcel);
            finishField(parcel, start);
        }
    }
}
