/*
 * Holds one shared, insertion-ordered static set with no element type.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class RegisteredSets {
    public static final LinkedHashSet entries = new LinkedHashSet();
}
