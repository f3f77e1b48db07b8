// Stand-in for a sign-in plugin's error kinds (renamed).
package unnamed;

public enum AuthError {
    AUTHORIZE_FAILURE
}
