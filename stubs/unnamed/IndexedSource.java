// Stand-in for an indexed int source interface (renamed).
package unnamed;

/** Gives the int stored at a position. */
public interface IndexedSource {
    int getIndex(int index);
}
