// Stand-in for Kotlin's failure and exception factories (kotlin.ResultKt and compiled throw helpers; renamed).
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.ResultKt;

/** Builds failures and exceptions that the callers return or throw. */
public class Errors {
    protected Errors() {
    }

    /** A kotlin.Result failure value holding the throwable (what Result.isFailure_impl recognizes). */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The exception for a value that no encoder handles; the caller throws it. */
    public static RuntimeException create(Object value) {
        return new UnsupportedOperationException("No encoder for type "
                + (value == null ? "null" : value.getClass().getName()));
    }

    /** Throws what kotlin's first()/maxOf() throw on an empty collection. */
    public static void noSuchElement() {
        throw new NoSuchElementException("Collection is empty.");
    }

    /** An unmodifiable, order-keeping copy of the map. */
    public static Map freeze(Map map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    /** The ordinal of an unboxed enum value, which is stored as ordinal + 1. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
