// Stand-in for Kotlin's map builders (kotlin.collections.MapsKt; renamed).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

/** Map helpers; kotlin-stdlib does the sizing. */
public class MapBuilders {
    protected MapBuilders() {
    }

    /** kotlin mapOf(pairs): an insertion-ordered map of first to second; no pairs gives the empty map. */
    public static Map of(LabeledEntry... pairs) {
        if (pairs.length == 0) {
            return MapsKt.emptyMap();
        }
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (LabeledEntry pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The HashMap capacity that holds n entries without rehashing (kotlin mapCapacity). */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** kotlin Iterable&lt;Pair&gt;.toMap(): first to second in order, later keys win; empty gives the empty map. */
    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object o : pairs) {
            LabeledEntry pair = (LabeledEntry) o;
            map.put(pair.first, pair.second);
        }
        // A single pair stays in the mutable LinkedHashMap here, while Kotlin's toMap returns a
        // read-only singleton map for one pair.
        return map.isEmpty() ? MapsKt.emptyMap() : map;
    }
}
