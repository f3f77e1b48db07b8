// Stand-in for a Play Services record with settable fields (renamed).
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<ResultHolder> CREATOR = new SafeParcelCreator(22);
    public Bundle bundle;
    public FeatureItem[] features;
    public int count;
    public ResponseOptions options;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeFields(parcel, flags, bundle, features, count, options);
    }
}
