// Stand-in for androidx.credentials' CredentialManagerCallback (renamed).
package unnamed;

public interface CredentialCallback {
    void onResult(Object result);

    void onError(Object error);
}
