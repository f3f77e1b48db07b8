// Stand-in for a Kotlin Function1 of androidx.credentials' Play Services provider (renamed).
package unnamed;

public interface CredentialResultCallback {
    void invoke(Object value);
}
