/*
 * Pairs a method-channel reply with the permission set it asked for, so both stay together until
 * the permission result arrives; both fields are final.
 */
package unnamed;

import java.util.Set;

/** The health channel's unanswered "ask": answered when the permission result for its request code comes back. */
public final class PendingPermissionRequest {
    public final MethodChannelResult callback;
    /** The permissions asked for by the caller, without the history permission. */
    public final Set<String> permissions;

    public PendingPermissionRequest(MethodChannelResult callback, Set<String> permissions) {
        this.callback = callback;
        this.permissions = permissions;
    }
}
