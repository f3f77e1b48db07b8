// Stand-in for androidx's API-27 outline: lock-screen window flags and SharedMemory calls.
package unnamed;

import android.app.Activity;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

public final class Api27Impl {
    private Api27Impl() {
    }

    public static void setShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    /** An ErrnoException is rethrown unchecked. */
    public static SharedMemory create(int size) {
        try {
            return SharedMemory.create(null, size);
        } catch (ErrnoException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean setProtection(SharedMemory memory, int prot) {
        return memory.setProtect(prot);
    }

    public static void finishWriting(SharedMemory memory) {
        memory.setProtect(OsConstants.PROT_READ);
    }
}
