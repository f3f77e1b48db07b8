// Stand-in for Play Services' TaskCompletionSource as a remote call's reply (renamed).
package unnamed;

public interface ReplyCallback {
    void setResult(Object result);
}
