/*
 * Answers lookup from the HashMap alone, so it finds only entries stored in map, or null; remove
 * clears the key from the parent first, then from the index.
 */
package unnamed;

import java.util.HashMap;

/** Cache with a HashMap index over its entries for direct lookup. */
public final class FastSafeIterableMap extends SafeIterableMap {
    public final HashMap map = new HashMap();

    @Override
    public final SafeIterableMapEntry lookup(Object key) {
        return (SafeIterableMapEntry)(map.get(key));
    }

    @Override
    public final Object remove(Object key) {
        Object prior = super.remove(key);
        // Also dropped from the index, so lookup no longer returns the removed node.
        map.remove(key);
        return prior;
    }
}
