// Stand-in for Kotlin's Sequence (kotlin.sequences.Sequence, renamed subtype).
package unnamed;

/** A lazily iterated sequence of elements. */
public interface ElementSequence extends kotlin.sequences.Sequence {
}
