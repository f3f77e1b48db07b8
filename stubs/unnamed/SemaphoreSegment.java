// Stand-in for kotlinx.coroutines' SemaphoreSegment (kotlinx.coroutines.sync, renamed).
package unnamed;

/**
 * Has no acquirer slots, unlike kotlinx's segment, which holds an array of waiting acquirers.
 */
public final class SemaphoreSegment {
    public final long id;
    public SemaphoreSegment prev;
    public int pointers;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }

    @Override
    public String toString() {
        return "SemaphoreSegment(id=" + id + ")";
    }
}
