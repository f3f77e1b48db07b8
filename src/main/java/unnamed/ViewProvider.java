/*
 * Abstract source of Views by id that reports whether it is available.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider {
    public abstract boolean isAvailable();

    public abstract View getViewAt(int id);
}
