// Stand-in for androidx.arch.core's SafeIterableMap (renamed): an insertion-ordered linked map.
package unnamed;

/** An insertion-ordered linked map of CacheNodes; lookup walks the list. */
public class CacheBase {
    public CacheNode start;
    public CacheNode end;
    public int size;

    /** The node for key, or null. */
    public CacheNode lookup(Object key) {
        CacheNode node = start;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    /** Appends a new node for key and value and returns it. */
    protected CacheNode put(Object key, Object value) {
        CacheNode node = new CacheNode(key, value);
        size++;
        if (end == null) {
            start = node;
            end = node;
            return node;
        }
        end.next = node;
        node.previous = end;
        end = node;
        return node;
    }

    /** The value already stored for key, or null after storing value. */
    public Object putIfAbsent(Object key, Object value) {
        CacheNode existing = lookup(key);
        if (existing != null) {
            return existing.value;
        }
        put(key, value);
        return null;
    }

    /** Unlinks key's node; returns its value, or null when absent. */
    public Object remove(Object key) {
        CacheNode node = lookup(key);
        if (node == null) {
            return null;
        }
        size--;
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

    public int size() {
        return size;
    }
}
