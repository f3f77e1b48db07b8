// Stand-in for Flutter's MethodChannel.Result (renamed), with the other names the callers use for it.
package unnamed;

public interface MethodChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();

    default void respond(Object result) {
        success(result);
    }

    default void fail(String code, String message, Object details) {
        error(code, message, details);
    }

    default void onResult(boolean granted) {
        success(granted);
    }

    default void complete(Object result) {
        success(result);
    }
}
