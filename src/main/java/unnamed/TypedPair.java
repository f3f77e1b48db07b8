/*
 * Holds a Session and a Tracker together as one immutable pair of references.
 */
package unnamed;

public final class TypedPair {
    public final Session first;
    public final Tracker second;

    public TypedPair(Session session, Tracker tracker) {
        this.first = session;
        this.second = tracker;
    }
}
