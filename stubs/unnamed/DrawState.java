// Stand-in for the host delegate's first-frame state (Flutter/androidx splash pre-draw, renamed).
package unnamed;

/** ready: the first frame may draw; pending: the pre-draw hook still waiting to be dropped. */
public class DrawState {
    public boolean ready;
    public Object pending;
}
