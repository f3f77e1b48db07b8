// Stand-in for a Kotlin sequence source type (renamed).
package unnamed;

/** A sequence that an Iterable can wrap. */
public interface ElementSource extends ElementSequence {
}
