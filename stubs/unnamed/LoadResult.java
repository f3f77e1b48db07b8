// Stand-in for a Play Services load result (renamed); only the type is used.
package unnamed;

public interface LoadResult {
}
