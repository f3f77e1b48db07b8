// Stand-in for a Kotlin continuation resumed with a boxed kotlin.Result (renamed).
package unnamed;

public interface ResultCompleter {
    void complete(Object boxedResult);
}
