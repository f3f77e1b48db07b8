// Stand-in for a Play Services holder of an output buffer (renamed).
package unnamed;

public class BufferOwner {
    public final Object lock = new Object();
    public Object buffer;
}
