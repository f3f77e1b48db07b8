// Stand-in for Play Services' Clock interface (renamed): the elapsed-realtime source.
package unnamed;

public interface TimeSource {
    long elapsedRealtime();
}
