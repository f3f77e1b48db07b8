// Stand-in for a one-argument function interface of Play Services' tasks (SuccessContinuation-like, renamed).
package unnamed;

public interface ValueMapper {
    Object apply(Object value);
}
