// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public final class RequestBundle extends SafeParcelableBase {
    public static final Parcelable.Creator<RequestBundle> CREATOR = new ParcelCreatorSwitch(22);

    public RequestBundle(String first, String second, String third, ArrayList<String> strings, GoogleSignInAccount account, PendingIntent intent, Bundle extras) {
        super(first, second, third, strings, account, intent, extras);
    }
}
