// Stand-in for Play Services' service client (renamed); there is no service to connect to.
package unnamed;

public class ClientRequest {
    /** Why the client was disconnected; null while connected. */
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}
