// Stand-in for a Play Services operation result base (renamed).
package unnamed;

public abstract class OperationResult {
    public final int code;

    public OperationResult(int code) {
        this.code = code;
    }
}
