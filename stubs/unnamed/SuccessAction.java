// Stand-in for a Kotlin function reference handed a task's success value (renamed).
package unnamed;

public interface SuccessAction {
    void accept(Object value);
}
