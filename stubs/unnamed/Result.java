// Stand-in for kotlin.Result's mangled members (box-impl, constructor-impl, isFailure-impl, isSuccess-impl), which Java can't call (renamed).
package unnamed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.ResultKt;

/** Works on kotlin.Result's unboxed form: the value itself, or a kotlin.Result.Failure. */
public final class Result {
    /** kotlin.Result's static box-impl, whose name Java source can't spell. */
    private static final MethodHandle BOX;

    static {
        try {
            BOX = MethodHandles.publicLookup().findStatic(kotlin.Result.class, "box-impl",
                    MethodType.methodType(kotlin.Result.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Result() {
    }

    /** The unboxed result for v; an unnamed Result.Failure becomes kotlin's failure value. */
    public static Object constructor_impl(Object v) {
        if (v instanceof Failure) {
            return ResultKt.createFailure(((Failure) v).exception);
        }
        return v;
    }

    public static boolean isFailure_impl(Object v) {
        return v instanceof kotlin.Result.Failure;
    }

    public static boolean isSuccess_impl(Object v) {
        return !isFailure_impl(v);
    }

    /** A real boxed kotlin.Result holding v. */
    public static Object box_impl(Object v) {
        try {
            return (kotlin.Result) BOX.invoke(constructor_impl(v));
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** A failure marker carrying its exception; constructor_impl turns it into kotlin's failure. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
