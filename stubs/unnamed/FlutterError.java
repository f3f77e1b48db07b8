// Stand-in for a Flutter plugin's error with a code (renamed).
package unnamed;

public class FlutterError extends RuntimeException {
    public final String code;

    public FlutterError(String code, String message) {
        super(message);
        this.code = code;
    }
}
