// Stand-in for androidx.fragment's FragmentStrictMode.Policy (renamed).
package unnamed;

import java.util.Collections;
import java.util.Set;

/** A strict-mode policy: the set of violation flags it reacts to. DEFAULT reacts to none. */
public final class StrictModePolicy {
    public static final StrictModePolicy DEFAULT = new StrictModePolicy(Collections.emptySet());

    public final Set flags;

    public StrictModePolicy(Set flags) {
        this.flags = flags;
    }
}
