// Stand-in for Play Services' OnCompleteListener (renamed).
package unnamed;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
