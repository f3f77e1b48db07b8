// Stand-in for androidx's BundleCompat outline (renamed): the typed getParcelable of API 33.
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class BundleReader {
    public static Uri getUri(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
}
