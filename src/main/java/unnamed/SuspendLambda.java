/*
 * Base for suspend lambdas that records their arity. When created without a completion, its string
 * form is the name of its first generic interface, with the kotlin.jvm.functions. prefix stripped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends Continuation2 implements FunctionWithArity {
    public final int arity;

    public SuspendLambda(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final java.lang.String toString() {
        if (this.completion != null) {
            return super.toString();
        }
        ReflectionSupport.factory.getClass();
        java.lang.String name = getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function2<…>"
        // becomes "Function2<…>".
        return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
    }
}
