/*
 * Wraps an ElementSource as a Java Iterable.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, MappedMarker {
    public final ElementSource source;

    public SequenceIterable(ElementSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a new iterator over the same source, so the iterable can be walked
        // more than once.
        return new ElementSourceIterator(this.source);
    }
}
