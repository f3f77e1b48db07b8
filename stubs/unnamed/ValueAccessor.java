// Stand-in for a library's value-accessor interface (renamed): the text of a recognized element.
package unnamed;

public interface ValueAccessor {
    Object textOf(Object o);
}
