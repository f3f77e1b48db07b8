// Stand-in for Play Services' ApiException (renamed): an exception that carries a Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusBasedException extends Exception {
    public final Status status;

    /**
     * No message is set, so getMessage() is null; ApiException's message is built from the status
     * code and status message.
     */
    public StatusBasedException(Status status) {
        this.status = status;
    }
}
