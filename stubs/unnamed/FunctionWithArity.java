// Stand-in for Kotlin's FunctionBase (kotlin.jvm.internal, renamed).
package unnamed;

public interface FunctionWithArity extends kotlin.jvm.internal.FunctionBase<Object> {
}
