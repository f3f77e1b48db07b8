// Stand-in for Play Services' counted wake lock (renamed); held while its count is above 0.
package unnamed;

/**
 * Only a count is kept; no PowerManager wake lock is ever acquired or released, unlike the Play
 * Services class.
 */
public class WakeLockHolder {
    public final Object lock = new Object();
    public String tag;
    public int count;

    public boolean isHeld() {
        return count > 0;
    }

    public void releaseAll() {
        count = 0;
    }

    public void release() {
        if (count > 0) {
            count--;
        }
    }
}
