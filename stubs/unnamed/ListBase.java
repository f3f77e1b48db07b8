// Stand-in for a Kotlin collections facade parent class (renamed).
package unnamed;

/** A parent for static list facades. */
public abstract class ListBase {
}
