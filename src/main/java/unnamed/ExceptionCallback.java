/*
 * Single-method callback that receives the Exception a failed operation produced.
 */
package unnamed;

public interface ExceptionCallback {
    void onFailure(Exception exception);
}
