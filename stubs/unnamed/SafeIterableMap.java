// Stand-in for androidx.arch.core's SafeIterableMap: an insertion-ordered linked map.
package unnamed;

/** An insertion-ordered linked map of CacheNodes; lookup walks the list. */
public class SafeIterableMap {
    public SafeIterableMapEntry start;
    public SafeIterableMapEntry end;

    /** The node for key, or null. */
    public SafeIterableMapEntry lookup(Object key) {
        SafeIterableMapEntry node = start;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    /** Unlinks key's node; returns its value, or null when absent. */
    public Object remove(Object key) {
        SafeIterableMapEntry node = lookup(key);
        if (node == null) {
            return null;
        }
        // Unlike androidx's SafeIterableMap, this keeps no size and doesn't tell running iterators
        // of the removal.
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            end = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }
}
