// Stand-in for Play Services' package-signature accessor interface (renamed).
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public interface SignatureAccessor {
    Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException;
}
