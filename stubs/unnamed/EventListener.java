// Stand-in for an outside event-listener interface (renamed).
package unnamed;

/** Receives events. */
public interface EventListener {
    void dispatch(Event event);
}
