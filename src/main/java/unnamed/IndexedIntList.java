/*
 * Abstract random-access list base whose subclasses must supply removal by position and an int
 * lookup by position.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedIntList extends BaseList implements RandomAccess, IndexedSource {
    public abstract void removeAt(int index);

    public abstract int getIndex(int index);
}
