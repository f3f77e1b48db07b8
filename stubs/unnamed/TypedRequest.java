// Stand-in for androidx.credentials' Credential (renamed): a type and its data.
package unnamed;

import android.os.Bundle;

public class TypedRequest {
    public final String type;
    public final Bundle bundle;

    public TypedRequest(String type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }
}
