// Stand-in for Kotlin's EmptyMap (kotlin.collections; renamed).
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Holds kotlin's shared empty map. */
public final class EmptyMaps {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMaps() {
    }
}
