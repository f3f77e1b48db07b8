// Stand-in for a Play Services binder wrapper (renamed): the bare binder, with no object header.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new SafeParcelCreator(10);
    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(binder);
    }
}
