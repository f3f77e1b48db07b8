// Stand-in for Kotlin's Function1 as an R8 lambda target (renamed).
package unnamed;

public interface ObjectFunction {
    Object apply(Object value);
}
