/*
 * A Credential with a caller-chosen type string and data Bundle. Construction fails through
 * ErrorThrower when the type has no characters.
 */
package unnamed;

import android.os.Bundle;

public class CustomCredential extends Credential {

    public CustomCredential(String type, Bundle bundle) {
        super(type, bundle);
        // Rejects an empty type after the superclass has already received it.
        if (type.length() <= 0) {
            ErrorThrower.fail("type should not be empty");
            throw null;
        }
    }
}
