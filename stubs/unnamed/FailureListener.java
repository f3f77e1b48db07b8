// Stand-in for Play Services' OnFailureListener (renamed).
package unnamed;

public interface FailureListener {
    void onFailure(Exception e);
}
