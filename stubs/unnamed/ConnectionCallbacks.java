// Stand-in for Play Services' connection callbacks (renamed): reports a connection failure.
package unnamed;

public class ConnectionCallbacks {
    public Listener listener;

    public interface Listener {
        void report(ErrorInfo error);
    }
}
