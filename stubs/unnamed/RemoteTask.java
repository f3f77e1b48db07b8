// Stand-in for Play Services' RemoteCall (renamed).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteTask {
    void invoke(IInterface service, ReplyCallback reply) throws RemoteException;
}
