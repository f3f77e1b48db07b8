// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

public final class BinderHolder2 extends SafeParcelableBase {
    public static final Parcelable.Creator<BinderHolder2> CREATOR = new ParcelCreatorSwitch(19);

    public BinderHolder2(int number, IBinder binder, ErrorInfo error, boolean firstFlag, boolean secondFlag) {
        super(number, binder, error, firstFlag, secondFlag);
    }
}
