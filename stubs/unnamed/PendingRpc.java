// Stand-in for Play Services' pending RPC (renamed): the first completion wins.
package unnamed;

public class PendingRpc {
    public Exception exception;
    private boolean done;

    public synchronized boolean trySetException(Exception e) {
        if (done) {
            return false;
        }
        done = true;
        exception = e;
        return true;
    }
}
