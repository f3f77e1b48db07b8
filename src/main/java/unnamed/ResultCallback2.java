package unnamed;

/**
 * Receives either a failure or a LoadResult.
 */
public interface ResultCallback2 {
    boolean onError(Exception exception);

    boolean onResult(LoadResult result);
}
