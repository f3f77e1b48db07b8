// Stand-in for androidx.core's window compat wrapper base (renamed).
package unnamed;

import android.view.Window;

/** Holds the window it works on. */
public class WindowWrapper {
    public final Window window;

    public WindowWrapper(Window window) {
        this.window = window;
    }
}
