// Stand-in for Kotlin's Function2 (kotlin.jvm.functions, renamed); raw on purpose.
package unnamed;

@SuppressWarnings("rawtypes")
public interface BinaryFunction extends kotlin.jvm.functions.Function2 {
}
