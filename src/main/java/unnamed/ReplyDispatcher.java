/*
 * Delivers a ReplyCallback to a binder IInterface listener and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ReplyDispatcher {
    void dispatch(IInterface listener, ReplyCallback reply) throws RemoteException;
}
