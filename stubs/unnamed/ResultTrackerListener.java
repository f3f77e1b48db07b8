// Stand-in for Play Services' pending-result tracker listener (renamed): forgets a call once it completes.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultTrackerListener {
    public final ResultTracker tracker;
    public final BasePendingResult pending;

    public ResultTrackerListener(ResultTracker tracker, BasePendingResult pending) {
        this.tracker = tracker;
        this.pending = pending;
    }

    public void onComplete(Status status) {
        tracker.results.remove(pending);
    }
}
