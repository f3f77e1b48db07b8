/*
 * A single untyped mapping; callers cast both the argument and the result.
 */
package unnamed;

/** A one-argument function. */
public interface Mapper {
    Object map(Object value);
}
