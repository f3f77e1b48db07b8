/*
 * Declares the two outcomes of a load; each handler returns a boolean.
 */
package unnamed;

/**
 * Receives either a failure or a LoadResult.
 */
public interface LoadResultCallback {
    boolean onError(Exception exception);

    boolean onResult(LoadResult result);
}
