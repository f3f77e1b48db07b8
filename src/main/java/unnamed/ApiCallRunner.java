/*
 * Runs one queued API method against a connected client and turns failures from that run into a
 * Status delivered through the method's fail call. doExecute reports a dead connection with code 8
 * and rethrows it, and reports other remote errors with code 8 alone. Runtime errors go through
 * reportException with code 10. setResult stores the method in the tracker's results map and
 * attaches a listener so the tracker can follow its completion.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;


public final class ApiCallRunner extends ApiCall {
    public final ApiMethod taskCallback;

    public ApiCallRunner(ApiMethod apiMethod) {
        super(1);
        this.taskCallback = apiMethod;
    }

    @Override
    public final void reportFailure(Status status) {
        try {
            this.taskCallback.fail(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void reportException(Exception exc) {
        // The message joins the exception's simple class name and its localized message, so an
        // IllegalArgumentException with message "bad" gives "IllegalArgumentException: bad".
        Status status = new Status(10, exc.getClass().getSimpleName() + ": " + exc.getLocalizedMessage(), null, null);
        try {
            this.taskCallback.fail(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void doExecute(ClientInvocation clientInvocation) throws DeadObjectException {
        try {
            try {
                this.taskCallback.run(clientInvocation.client);
            } catch (DeadObjectException e) {
                this.taskCallback.fail(new Status(8, e.getLocalizedMessage(), null, null));
                // A DeadObjectException is rethrown after the callback is failed so the caller
                // learns the connection is gone; a plain RemoteException is not rethrown.
                throw e;
            } catch (RemoteException e2) {
                this.taskCallback.fail(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            reportException(e3);
        }
    }

    @Override
    public final void setResult(ResultTracker tracker, boolean value) {
        tracker.results.put(this.taskCallback, Boolean.valueOf(value));
        // The callback is itself a pending result, so the listener is registered on the same
        // object used as the map key.
        BasePendingResult pendingResult = this.taskCallback;
        pendingResult.addStatusListener(new ResultTrackerListener(tracker, pendingResult));
    }
}
