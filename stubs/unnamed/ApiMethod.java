// Stand-in for Play Services' API method call (renamed): runs against the client and fails with a Status.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiMethod extends BasePendingResult {
    public abstract void run(ClientRequest client) throws RemoteException;

    /** Sets the failed result; IllegalStateException if a result is already set. */
    public void fail(Status status) {
        setResult(status);
    }
}
