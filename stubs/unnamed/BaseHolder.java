// Stand-in for an outside holder base class (renamed).
package unnamed;

/** Holds its parent context. */
public class BaseHolder {
    public final ParentContext parent;

    public BaseHolder(ParentContext parent) {
        this.parent = parent;
    }
}
