// Stand-in for Kotlin's EmptySet (kotlin.collections; renamed).
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Holds kotlin's shared empty set. */
public final class EmptySets {
    public static final Set INSTANCE = SetsKt.emptySet();

    private EmptySets() {
    }
}
