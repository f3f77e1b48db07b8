// Stand-in for Play Services' queued API call (renamed).
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int type;

    public ApiCall(int type) {
        this.type = type;
    }

    public abstract void reportFailure(Status status);

    public abstract void reportException(Exception exception);

    public abstract void doExecute(ClientInvocation invocation) throws DeadObjectException;

    public abstract void setResult(ResultTracker tracker, boolean value);
}
