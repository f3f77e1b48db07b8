package unnamed;

import java.util.HashMap;

/** Cache with a HashMap index over its entries for direct lookup. */
public final class HashMapCache extends CacheBase {
    public final HashMap map = new HashMap();

    @Override
    public final CacheNode lookup(Object key) {
        return (CacheNode)(map.get(key));
    }

    @Override
    public final Object remove(Object key) {
        Object prior = super.remove(key);
        // Also dropped from the index, so lookup no longer returns the removed node.
        map.remove(key);
        return prior;
    }
}
