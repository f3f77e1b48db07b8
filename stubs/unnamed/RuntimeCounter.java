// Stand-in for a request-code counter of androidx.credentials (renamed).
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RuntimeCounter {
    public static final RuntimeCounter counter = new RuntimeCounter();
    private final AtomicInteger value = new AtomicInteger();

    /** 0, 1, 2, ... */
    public int next() {
        return value.getAndIncrement();
    }
}
