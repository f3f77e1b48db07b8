/*
 * Contract for a credential backend: it reports whether it is available on the device, and handles
 * get and clear requests that each take a CancellationSignal, an Executor and a CredentialCallback
 * for the outcome.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/** Interface for credential providers. */
public interface CredentialProvider {

    boolean isAvailableOnDevice();

    void onClearCredential(ClearRequest clearRequest, CancellationSignal cancellationSignal, Executor executor, CredentialCallback resultCallback);

    /**
     * Only the get request takes a Context.
     */
    void onGetCredential(Context context, GetRequest getRequest, CancellationSignal cancellationSignal, Executor executor, CredentialCallback resultCallback);
}
