// Stand-in for Kotlin's KMappedMarker (kotlin.jvm.internal.markers, renamed subtype).
package unnamed;

/** Marks a Kotlin read-only collection type mapped to a Java one. */
public interface MappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
