// Stand-in for Kotlin's ArrayAsCollection (kotlin.collections, internal; renamed).
package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/** A read-only Collection over an array, as kotlin builds for arrayListOf/mutableListOf(vararg). */
public class ArrayCollection extends AbstractCollection {
    public final Object[] values;

    public ArrayCollection(Object[] values) {
        this.values = values;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        // Always copies, whereas kotlin hands back a varargs Object[] uncopied.
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
