// Stand-in for Kotlin's Closeable.use cleanup (kotlin.io.CloseableKt; renamed).
package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Closes after a use block, adding a close failure to the block's own failure. */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
