// Stand-in for Flutter's MethodChannel.MethodCallHandler (renamed).
package unnamed;

public interface MethodHandler {
    void onMethodCall(MethodCall call, MethodChannelResult result);
}
