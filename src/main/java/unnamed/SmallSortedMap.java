/*
 * Sorted map that keeps up to 16 entries in a list sorted by key, searched by binary search, and
 * spills larger keys into a TreeMap overflow. Every list key sorts below every overflow key.
 * Inserts into a full list push the largest list entry into overflow, and removals pull the
 * smallest overflow entry back into the list. Every mutator calls checkMutable first so the
 * immutable flag can reject changes. Keys are cast to Comparable, so other keys fail with
 * ClassCastException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int UNSET = 0;
    public List smallEntries;
    public Map overflow;
    public boolean immutable;
    /**
     * Created lazily by entrySet and then reused.
     */
    public volatile EntrySetView entrySetView;
    /**
     * Descending view of overflow, replaced together with overflow in getOverflowMap.
     */
    public Map descendingOverflow;

    /**
     * Starts with shared empty collections; the first insert replaces them with a mutable
     * ArrayList or TreeMap.
     */
    public static SmallSortedMap newEmpty() {
        SmallSortedMap map = new SmallSortedMap();
        map.smallEntries = Collections.emptyList();
        map.descendingOverflow = map.overflow = Collections.emptyMap();
        return map;
    }

    /**
     * Returns the entry's index when the key is found, otherwise -(insertion point + 1). The last
     * element is checked first, so appending a key larger than all others skips the binary search.
     * With 3 entries and such a key, high is 2 and the result is -(2 + 2) = -4, meaning insertion
     * point 3.
     */
    public final int indexOfKey(Comparable key) {
        int low = 0;
        int high = smallEntries.size() - 1;
        if (high >= 0) {
            int cmp = key.compareTo(((SmallSortedMapEntry) smallEntries.get(high)).key);
            if (cmp > 0) {
                return -(high + 2);
            }
            if (cmp == 0) {
                return high;
            }
        }
        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = key.compareTo(((SmallSortedMapEntry) smallEntries.get(mid)).key);
            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        MapMutation.rejectModification();
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!this.smallEntries.isEmpty()) {
            this.smallEntries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object o) {
        Comparable c = (Comparable) o;
        return indexOfKey(c) >= 0 || overflow.containsKey(c);
    }

    public final Map.Entry getEntryAt(int k) {
        return (Map.Entry) this.smallEntries.get(k);
    }

    public final Set getOverflowEntries() {
        if (this.overflow.isEmpty()) {
            return Collections.emptySet();
        }
        return this.overflow.entrySet();
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 1);
        }
        return this.entrySetView;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmallSortedMap)) {
            // A map of another type falls back to AbstractMap's entry-by-entry comparison.
            return super.equals(object);
        }
        SmallSortedMap other = (SmallSortedMap) object;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int listSize = smallEntries.size();
        // When the two maps split their entries differently between list and overflow, positions
        // no longer line up, so the whole entry sets are compared.
        if (listSize != other.smallEntries.size()) {
            return entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < listSize; i++) {
            if (!getEntryAt(i).equals(other.getEntryAt(i))) {
                return false;
            }
        }
        // The list entries matched position by position, so only the overflow maps are left to
        // compare.
        if (listSize != size) {
            return overflow.equals(other.overflow);
        }
        return true;
    }

    public final SortedMap getOverflowMap() {
        checkMutable();
        // Replaces the shared empty map with a TreeMap the first time overflow is needed; an
        // existing TreeMap is kept as it is.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap map = new TreeMap<>();
            this.overflow = map;
            this.descendingOverflow = map.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override
    public final Object get(Object key) {
        Comparable c = (Comparable) key;
        int index = indexOfKey(c);
        if (index >= 0) {
            return ((SmallSortedMapEntry) smallEntries.get(index)).value;
        }
        return overflow.get(c);
    }

    // At most 16 entries are kept in the sorted list; the rest overflow into a TreeMap.
    public final Object putEntry(Comparable object, Object value) {
        checkMutable();
        int index = indexOfKey(object);
        if (index >= 0) {
            return ((SmallSortedMapEntry) smallEntries.get(index)).setValue(value);
        }
        checkMutable();
        // Replaces the shared empty list with an ArrayList of capacity 16 before the first insert.
        if (smallEntries.isEmpty() && !(smallEntries instanceof java.util.ArrayList)) {
            smallEntries = new java.util.ArrayList(16);
        }
        // Decodes the insertion point. For example, index -17 gives 16, which is past the list
        // limit, so the pair goes straight to overflow.
        int insertIndex = -(index + 1);
        if (insertIndex >= 16) {
            return getOverflowMap().put(object, value);
        }
        // When the list is full, the largest entry at index 15 moves to overflow so the new entry
        // fits and list keys stay below overflow keys.
        if (smallEntries.size() == 16) {
            SmallSortedMapEntry last = (SmallSortedMapEntry) smallEntries.remove(15);
            getOverflowMap().put(last.key, last.value);
        }
        smallEntries.add(insertIndex, new SmallSortedMapEntry(this, object, value));
        return null;
    }

    @Override
    public final int hashCode() {
        int size = smallEntries.size();
        int h = 0;
        for (int i = 0; i < size; i++) {
            h += ((SmallSortedMapEntry) smallEntries.get(i)).hashCode();
        }
        // Adds the overflow hash only when overflow is non-empty, so the result is the sum of all
        // entry hashes.
        return overflow.size() > 0 ? h + overflow.hashCode() : h;
    }

    public final Object removeEntryAt(int k) {
        checkMutable();
        Object value = ((SmallSortedMapEntry) smallEntries.remove(k)).value;
        if (!overflow.isEmpty()) {
            // TreeMap iterates in ascending key order, so this takes the smallest overflow entry.
            // It can be appended at the end because it is larger than every remaining list key.
            Iterator it = getOverflowMap().entrySet().iterator();
            Map.Entry e = (Map.Entry) it.next();
            smallEntries.add(new SmallSortedMapEntry(this, (Comparable) e.getKey(), e.getValue()));
            it.remove();
        }
        return value;
    }

    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable c = (Comparable) key;
        int index = indexOfKey(c);
        if (index >= 0) {
            return removeEntryAt(index);
        } else if (overflow.isEmpty()) {
            return null;
        } else {
            return overflow.remove(c);
        }
    }

    @Override
    public final int size() {
        int size = smallEntries.size();
        return (size) + overflow.size();
    }
}
