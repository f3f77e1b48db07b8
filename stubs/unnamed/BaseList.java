// Stand-in for Kotlin's AbstractMutableList base (kotlin.collections, renamed; without removeAt).
package unnamed;

import java.util.AbstractList;

/** A mutable list base. */
public abstract class BaseList extends AbstractList {
}
