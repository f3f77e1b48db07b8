/*
 * Exception type that carries a Play services Status to its superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultException extends StatusBasedException {
    public StatusResultException(Status status) {
        super(status);
    }
}
