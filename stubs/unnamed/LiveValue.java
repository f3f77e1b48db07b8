// Stand-in for androidx's LiveData (renamed): a value posted from any thread and set later.
package unnamed;

public class LiveValue {
    public static final Object NOT_SET = new Object();
    public final Object lock = new Object();
    public Object pending = NOT_SET;
    public Object value;

    /**
     * Only stores the value; LiveData's setValue also requires the main thread and notifies its
     * active observers.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
