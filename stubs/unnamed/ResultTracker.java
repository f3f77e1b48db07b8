// Stand-in for Play Services' pending-result tracker (renamed): the calls still running, with their flag.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResultTracker {
    public final Map<Object, Boolean> results = Collections.synchronizedMap(new HashMap<>());
}
