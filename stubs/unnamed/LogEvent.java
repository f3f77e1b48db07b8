// Stand-in for datatransport's TransportContext (renamed): one row of transport_contexts.
package unnamed;

public final class LogEvent {
    public final String backendName;
    public final int priority;
    public final String extras;

    public LogEvent(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
