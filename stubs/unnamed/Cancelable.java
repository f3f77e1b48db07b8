// Stand-in for Play Services' cancellable-task marker (renamed).
package unnamed;

public interface Cancelable {
}
