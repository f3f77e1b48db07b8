/*
 * Abstract base that joins TaskBase and Cancelable and adds only a constant.
 */
package unnamed;

public abstract class CancelableTask extends TaskBase implements Cancelable {
    /**
     * Compile-time priority constant of 0, inherited by every subclass.
     */
    public static final int DEFAULT_PRIORITY = 0;
}
