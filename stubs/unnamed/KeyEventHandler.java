// Stand-in for Flutter's KeyEventChannel.EventResponseHandler (renamed).
package unnamed;

public interface KeyEventHandler {
    void handle(boolean handled);
}
