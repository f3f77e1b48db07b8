/*
 * Parcelable record of four ints and a float. writeToParcel emits them as numbered fields inside
 * one enclosing block, and CREATOR reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new SafeParcelCreator(19);
    public final int valueOne;
    public final int valueTwo;
    public final int valueThree;
    public final int valueFour;
    public final float scale;

    public SafeParcelRecord(
            int valueOne,
            int valueTwo,
            int valueThree,
            int valueFour,
            float scale
    ) {
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.scale = scale;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginField returns a position that finishField uses below to close the enclosing block
        // once all the fields are written.
        int headerPosition = SafeParcelWriter.beginField(parcel, 20293);
        // Each value is preceded by a header with its field number, 2 to 6, and the value 4, which
        // matches the byte size of the int or float written after it. The order here must agree
        // with how CREATOR reads the fields.
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.valueOne);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.valueTwo);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.valueThree);
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.valueFour);
        SafeParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.scale);
        SafeParcelWriter.finishField(parcel, headerPosition);
    }
}
