// Stand-in for Play Services' BasePendingResult: a result set once, with listeners told when it is.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultTrackerListener;

public abstract class BasePendingResult {
    private final List<ResultTrackerListener> listeners = new ArrayList<>();
    private Status result;

    /** Adds a completion listener; it is told at once if the result is already set. */
    public final void addStatusListener(ResultTrackerListener listener) {
        synchronized (listeners) {
            if (result == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(result);
    }

    /** IllegalStateException if the result is already set. */
    public final void setResult(Status status) {
        synchronized (listeners) {
            if (result != null) {
                throw new IllegalStateException("Result has already been set");
            }
            result = status;
        }
        for (ResultTrackerListener listener : listeners) {
            listener.onComplete(status);
        }
        listeners.clear();
    }
}
