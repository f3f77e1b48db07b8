// Stand-in for the window library's layout-info consumer (androidx.window, renamed).
package unnamed;

/** Receives each window layout value. */
public interface LayoutListener {
    void onLayout(Object value);
}
