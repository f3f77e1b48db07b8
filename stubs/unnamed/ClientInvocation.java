// Stand-in for Play Services' client connection (renamed): runs the queued calls against its client.
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayDeque;

public final class ClientInvocation {
    public ClientRequest client;
    public final ArrayDeque<ApiCall> queue = new ArrayDeque<>();

    /** Runs every queued call; a dead service fails the call it was running. */
    public void dispatch() {
        ApiCall call;
        while ((call = queue.poll()) != null) {
            try {
                call.doExecute(this);
            } catch (DeadObjectException e) {
                call.reportFailure(new Status(8, e.getMessage(), null, null));
            }
        }
    }
}
