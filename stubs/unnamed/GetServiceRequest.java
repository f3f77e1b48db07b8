// Stand-in for Play Services' GetServiceRequest; SafeParcelCreator.writeToParcel writes it.
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class GetServiceRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new SafeParcelCreator(26);
    public static final Scope[] defaultScopes = new Scope[0];
    public static final FeatureItem[] defaultFeatures = new FeatureItem[0];
    public final int version, serviceId, clientVersion, mode;
    public final String packageName, tag;
    public final IBinder accountBinder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final FeatureItem[] features, apiFeatures;
    public final boolean primaryFlag, secondaryFlag;

    public GetServiceRequest(int version, int serviceId, int clientVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account,
            FeatureItem[] features, FeatureItem[] apiFeatures, boolean primaryFlag, int mode, boolean secondaryFlag, String tag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.packageName = packageName;
        this.accountBinder = binder;
        // Null scopes are stored as given here, while Play Services' GetServiceRequest replaces
        // null scopes and null feature arrays with empty ones.
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.features = features;
        this.apiFeatures = apiFeatures;
        this.primaryFlag = primaryFlag;
        this.mode = mode;
        this.secondaryFlag = secondaryFlag;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelCreator.writeToParcel(this, parcel, flags);
    }
}
