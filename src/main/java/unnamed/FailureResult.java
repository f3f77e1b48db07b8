/*
 * Failed operation result carrying a required cause; a null cause throws a NullPointerException.
 */
package unnamed;

public final class FailureResult extends OperationResult {
	public final Throwable cause;

	public FailureResult(Throwable th, int i) {
		super(i);
		if (th != null) {
			this.cause = th;
		} else {
			throw null;
		}
	}
}
