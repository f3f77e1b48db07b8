/*
 * A single Runnable type that performs one of several unrelated deferred actions, chosen by kind,
 * on target and in one case on owner. The constructor fixes the action; run casts target to the
 * type that kind expects, so a mismatched pair fails with ClassCastException.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * The owner argument is ignored and only request is kept, as target; kind is fixed at 7 and
     * owner stays null.
     */
    public TaskRunnable(ConnectionOwner owner, ConnectionRequest request) {
        kind = 7;
        this.target = request;
        this.owner = null;
    }

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
        this.owner = null;
    }

    public TaskRunnable(Object owner, int i, Object obj) {
        this.owner = owner;
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DialogHost dialogHost = (DialogHost) target;
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                return;
            case 1:
                HostedFragment fragment = (HostedFragment) target;
                if (fragment.extras != null) {
                    // Extras are touched only when already non-null; getClass makes a null result
                    // from ensureExtras throw a NullPointerException.
                    fragment.ensureExtras().getClass();
                    return;
                }
                return;
            case 2:
                ((FragmentManager) target).executePendingActions(true);
                return;
            case 3:
                Object pending;
                // The pending value is read and reset to NOT_SET inside the lock, and setValue
                // runs outside it, so setValue never runs while the lock is held.
                synchronized (((LiveValue) target).lock) {
                    pending = ((LiveValue) target).pending;
                    ((LiveValue) target).pending = LiveValue.NOT_SET;
                }
                ((LiveValue) target).setValue(pending);
                return;
            case 4:
                ((ClientInvocation) target).dispatch();
                return;
            case 5:
                ClientRequest client = ((ClientInvocation) ((Tracker) target).invocation).client;
                // The disconnect reason begins with the client's runtime class name.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 6:
                ConnectionCallbacks callbacks = (ConnectionCallbacks) target;
                // Reports an ErrorInfo with code 4 and no further details to the listener.
                callbacks.listener.report(new ErrorInfo(4, null, null));
                return;
            case 7:
                // Tasks built from a connection request have nothing to run.
                throw null;
            case 8:
                WakeLockHolder wakeLock = (WakeLockHolder) target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseAll();
                        // If releaseAll leaves the lock still held, count is set to 1 so that one
                        // more release call runs with a count of one.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 9:
                IOException iOException = new IOException("TIMEOUT");
                // Logs only when this timeout actually completed the RPC; if a result or error was
                // already set, nothing happens.
                if (((PendingRpc) target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 19:
                // The push token is fetched on the messaging executor; a failure completes the
                // task with the exception, so the waiting listener always runs.
                try {
                    ((TaskSource) target).setResult(((FirebaseMessaging) owner).blockingGetToken());
                } catch (Exception e) {
                    ((TaskSource) target).setException(e);
                }
                return;
            default:
                // Every kind not listed above, including 10 to 18 and negative values, signals the
                // buffer under the target's lock.
                synchronized (((BufferOwner) target).lock) {
                    ((OutputBuffer) ((BufferOwner) target).buffer).signal();
                }
                return;
        }
    }
}
