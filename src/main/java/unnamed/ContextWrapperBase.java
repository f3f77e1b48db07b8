/*
 * Abstract ContextWrapper base whose subclasses always start without a base context.
 */
package unnamed;

import android.content.ContextWrapper;

public abstract class ContextWrapperBase extends ContextWrapper {
    public static final Object NONE = null;

    protected ContextWrapperBase() {
        super(null);
    }
}
