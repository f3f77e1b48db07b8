// Stand-in for Google ID's GoogleIdTokenCredential (renamed).
package unnamed;

import android.net.Uri;

/**
 * Extends nothing, unlike the library's class, which is a CustomCredential.
 */
public final class GoogleIdCredential {
    public final String id, idToken, displayName, familyName, givenName, phoneNumber;
    public final Uri profilePictureUri;

    /** id and idToken must not be empty. */
    public GoogleIdCredential(String id, String idToken, String displayName, String familyName, String givenName, Uri profilePictureUri, String phoneNumber) {
        if (id.isEmpty() || idToken.isEmpty()) {
            throw new IllegalArgumentException("id and idToken should not be empty");
        }
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.familyName = familyName;
        this.givenName = givenName;
        this.profilePictureUri = profilePictureUri;
        this.phoneNumber = phoneNumber;
    }
}
