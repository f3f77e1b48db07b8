// Stand-in for a protobuf-lite message with four fields (renamed): 1 string, 2 bool, 3 string, 4 int32.
package unnamed;

import android.os.Parcel;

public final class ProtoBlob extends Metadata {
    private final String first;
    private final boolean second;
    private final String third;
    private final int fourth;

    public ProtoBlob(String first, boolean second, String third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static ProtoBlob parseFrom(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return new ProtoBlob(parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt());
        } finally {
            parcel.recycle();
        }
    }

    public String getFirstField() {
        return first;
    }

    public boolean getSecondField() {
        return second;
    }

    public String getThirdField() {
        return third;
    }

    public int getFourthField() {
        return fourth;
    }

    /** The fields in order, in a Parcel's byte form. */
    @Override
    public byte[] toByteArray() {
        // Writes Parcel bytes, unlike protobuf-lite's toByteArray, which gives the protobuf wire
        // encoding; parseFrom reads only this Parcel form back.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(first);
            parcel.writeInt(second ? 1 : 0);
            parcel.writeString(third);
            parcel.writeInt(fourth);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
