// Stand-in for androidx's Fragment arguments (renamed).
package unnamed;

import android.os.Bundle;

public class HostedFragment {
    public Bundle extras;

    public Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }
}
