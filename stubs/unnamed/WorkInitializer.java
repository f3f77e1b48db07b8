// Stand-in for datatransport's WorkInitializer: the store to read and the scheduler to resend with.
package unnamed;

public final class WorkInitializer {
    /** A Store. */
    public final Object store;
    /** A MethodChannel, whose send(event, attempt, force) schedules an upload. */
    public final Object sender;

    public WorkInitializer(Object store, Object sender) {
        this.store = store;
        this.sender = sender;
    }
}
