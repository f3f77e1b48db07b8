// Stand-in for androidx.credentials' Play Services provider: the lambda bodies its task listeners call.
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import kotlin.Unit;
import unnamed.CredentialCallback;
import unnamed.CredentialResultCallback;
import unnamed.CredentialStateCallback;
import unnamed.CredentialSuccessCallback;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    /** A cleared credential state: the callback gets null on the executor, unless cancelled. */
    public static Object $r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(CancellationSignal signal, Executor executor, CredentialCallback callback, Void unused) {
        if (signal == null || !signal.isCanceled()) {
            executor.execute(() -> callback.onResult(null));
        }
        return Unit.INSTANCE;
    }

    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialSuccessCallback callback, Object value) {
        callback.invoke(value);
    }

    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(CredentialStateCallback callback, Object value) {
        callback.invoke(value);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(CredentialResultCallback callback, Object value) {
        callback.invoke(value);
    }
}
