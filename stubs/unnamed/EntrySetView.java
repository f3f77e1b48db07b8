// Stand-in for protobuf-lite's SmallSortedMap.EntrySet (renamed): list entries first, then overflow.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntrySetView extends AbstractSet {
    final SmallSortedMap map;

    /** kind is not read (1 = ascending). */
    public EntrySetView(SmallSortedMap map, int kind) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int pos = -1;
            Iterator overflow;

            Iterator overflow() {
                if (overflow == null) {
                    overflow = map.overflow.entrySet().iterator();
                }
                return overflow;
            }

            @Override
            public boolean hasNext() {
                return pos + 1 < map.smallEntries.size() || (!map.overflow.isEmpty() && overflow().hasNext());
            }

            @Override
            public Object next() {
                if (++pos < map.smallEntries.size()) {
                    return map.smallEntries.get(pos);
                }
                if (map.overflow.isEmpty()) {
                    throw new NoSuchElementException();
                }
                return overflow().next();
            }

            @Override
            public void remove() {
                // Unlike protobuf's iterator, remove does not throw IllegalStateException when
                // next() was not called before it.
                map.checkMutable();
                if (pos < map.smallEntries.size()) {
                    map.removeEntryAt(pos--);
                } else {
                    overflow().remove();
                }
            }
        };
    }
}
