// Stand-in for datatransport's TransportContext: one row of transport_contexts.
package unnamed;

public final class TransportContext {
    public final String backendName;
    public final int priority;
    public final String extras;

    public TransportContext(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
