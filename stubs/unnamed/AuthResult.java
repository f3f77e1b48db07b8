// Stand-in for a sign-in plugin's authorization outcome (renamed).
package unnamed;

public final class AuthResult {
    public final AuthError error;
    public final String message;
    public final Object details;

    public AuthResult(AuthError error, String message, Object details) {
        this.error = error;
        this.message = message;
        this.details = details;
    }
}
