/*
 * Closeable base type with one static map shared by every subclass and instance.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ResourceRegistry implements Closeable {
    public static final HashMap registry = new HashMap();
}
