// Stand-in for Kotlin's compiled check/require/error helpers and an R8-merged task continuation (renamed).
package unnamed;

import java.io.IOException;

/**
 * Throwing helpers (the callers' require/check/error calls), and, as an instance, a task
 * continuation whose kind picks what it returns.
 */
public class ErrorThrower implements TaskContinuation {
    /** Continuation kind 15: FCM's bind fallback, which answers 403 whatever the task gave. */
    public static final int KIND_BIND_FALLBACK = 15;

    public final int kind;

    public ErrorThrower(int kind) {
        this.kind = kind;
    }

    @Override
    public Object handle(PendingTask task) {
        if (kind == KIND_BIND_FALLBACK) {
            return Integer.valueOf(403);
        }
        throw new UnsupportedOperationException("Unknown continuation kind " + kind);
    }

    /** An operation that is not supported here. */
    public static void fail() {
        throw new UnsupportedOperationException();
    }

    /** A failed requirement (kotlin require). */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An I/O failure whose message is prefix followed by the value. */
    public static void fail(Object value, String prefix) throws IOException {
        throw new IOException(prefix + value);
    }

    /** A failed state check (kotlin check/error). */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** NullPointerException naming the parameter when value is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
