// Stand-in for a Play Services output buffer (renamed): wakes the threads waiting on it.
package unnamed;

public class OutputBuffer {
    public synchronized void signal() {
        notifyAll();
    }
}
