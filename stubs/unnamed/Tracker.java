// Stand-in for Play Services' call tracker (renamed); holds the client invocation it tracks.
package unnamed;

public class Tracker {
    public Object invocation;
}
