// Stand-in for a Play Services connection type (renamed); only the type is used.
package unnamed;

public interface ConnectionOwner {
}
