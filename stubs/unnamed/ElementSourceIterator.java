// Stand-in for Kotlin's Sequence.asIterable iterator (renamed).
package unnamed;

import java.util.Iterator;

/** Iterates a source's sequence; the sequence iterator is taken on first use. */
public final class ElementSourceIterator implements Iterator {
    public final ElementSource source;
    private Iterator delegate;

    public ElementSourceIterator(ElementSource source) {
        this.source = source;
    }

    private Iterator delegate() {
        if (delegate == null) {
            delegate = source.iterator();
        }
        return delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate().hasNext();
    }

    @Override
    public Object next() {
        return delegate().next();
    }

    @Override
    public void remove() {
        delegate().remove();
    }
}
