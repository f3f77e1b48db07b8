/*
 * Adapts a cancellation signal, an executor and a credential callback into an ObjectFunction.
 * apply forwards all three, together with its argument, to a static method of
 * CredentialProviderPlayServicesImpl.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class CredentialFetchAction implements ObjectFunction {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialCallback callback;

    public CredentialFetchAction(CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object value) {
        // The cast to Void accepts only null; any other non-null argument throws
        // ClassCastException before the call is made.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.cancellationSignal, this.executor, this.callback, (Void) value);
    }
}
