// Stand-in for Kotlin's IntProgressionIterator (kotlin.ranges; renamed).
package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

/** Walks first..last by step. Callers read the public hasNext field directly. */
public class IndexIterator extends IntIterator {
    public final int step;
    /**
     * Kotlin keeps finalElement, hasNext and next private; here all three are public.
     */
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IndexIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
