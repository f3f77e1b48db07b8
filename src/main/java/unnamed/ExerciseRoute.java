/*
 * Holds a list of route points and rejects, at construction, any list whose sorted points do not
 * have distinct ordered times; equality and hash follow the list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseRoute {
    public final ArrayList route;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExerciseRoute)) {
            return false;
        }
        return this.route.equals(((ExerciseRoute) obj).route);
    }

    @Override
    public final int hashCode() {
        return this.route.hashCode();
    }

    @Override
    public final String toString() {
        return "ExerciseRoute(route=" + this.route + ')';
    }

    public ExerciseRoute(ArrayList list) {
        // The caller's list reference is kept as given, before validation runs.
        this.route = list;
        // Points, once sorted, must have strictly increasing times.
        List sorted = CollectionUtils.sortedWith(list, new PointComparator(0));
        // An empty or single-point list gives a size of 0 or less, so the loop is skipped and the
        // list passes.
        int size = sorted.size() - 1;
        int i = 0;
        while (i < size) {
            // Equal times fail as well: times 10, 20, 20 pass at i = 0 and fail at i = 1.
            if (!((RoutePoint) sorted.get(i)).time.isBefore(((RoutePoint) sorted.get(i + 1)).time)) {
                ErrorThrower.fail("Failed requirement.");
                throw null;
            }
            i++;
        }
    }
}
