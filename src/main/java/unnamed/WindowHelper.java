/*
 * Subclass that only passes a Window to its parent's constructor.
 */
package unnamed;

import android.view.Window;

public final class WindowHelper extends WindowWrapper {
    public WindowHelper(Window window) {
        super(window);
    }
}
