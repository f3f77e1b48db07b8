// Stand-in for Play Services' Task (renamed): one task runtime for the app (push token, OCR's TextTask, FCM's bind fallback).
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class PendingTask {
    /** Listeners waiting for completion; each is dispatched once, through its executor. */
    public final ConcurrentLinkedQueue<CompleteListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public PendingTask() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; IllegalStateException before completion, a RuntimeException wrapping a failure. */
    public Object getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // A failure comes out as a plain RuntimeException here, unlike Play Services' Task,
            // which throws RuntimeExecutionException.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    /** The failure, or null while pending or after a success. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** When complete, hands every queued listener the task. */
    public void flushIfComplete() {
        if (!isComplete()) return;
        CompleteListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) entry.dispatch(this);
    }

    public PendingTask addOnCompleteListener(Executor executor, CompleteListener listener) {
        listenerQueue.add(new CompleteListenerEntry(executor, listener));
        flushIfComplete();
        return this;
    }

    /** A new task completed with what the continuation returns for this one, or with what it throws. */
    public PendingTask continueWith(Executor executor, final TaskContinuation continuation) {
        final TaskSource source = new TaskSource();
        addOnCompleteListener(executor, task -> {
            Object value;
            try {
                value = continuation.handle(task);
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(value);
        });
        return source.task;
    }

    /** Completes the task once (later calls return false), then flushes the listeners. */
    protected boolean finish(Object value, Exception failure) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = failure;
        }
        flushIfComplete();
        return true;
    }
}
