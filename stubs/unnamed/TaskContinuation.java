// Stand-in for Play Services' Continuation (renamed).
package unnamed;

public interface TaskContinuation {
    Object handle(PendingTask task) throws Exception;
}
