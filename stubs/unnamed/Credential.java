// Stand-in for androidx.credentials' Credential: a type and its data.
package unnamed;

import android.os.Bundle;

public class Credential {
    public final String type;
    public final Bundle bundle;

    public Credential(String type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }
}
