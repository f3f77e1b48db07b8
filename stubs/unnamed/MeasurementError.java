// Stand-in for a Flutter plugin's error with a code (renamed).
package unnamed;

public class MeasurementError extends RuntimeException {
    public final String code;

    public MeasurementError(String code, String message) {
        super(message);
        this.code = code;
    }
}
