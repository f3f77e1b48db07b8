// Stand-in for androidx's ArrayMap<String, String> (renamed), the push message's data.
package unnamed;

import java.util.LinkedHashMap;

/**
 * Iterates in insertion order, unlike androidx's ArrayMap, which keeps its entries ordered by key
 * hash code.
 */
public final class DataMap extends LinkedHashMap<String, String> {
    public DataMap() {
    }
}
