// Stand-in for Play Services' TaskCompletionSource (renamed).
package unnamed;

public class TaskSource {
    public final PendingTask task;

    public TaskSource() {
        this.task = new PendingTask();
    }

    public void setResult(Object result) {
        if (!task.finish(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (e == null) throw new NullPointerException("Exception must not be null");
        if (!task.finish(null, e)) throw new IllegalStateException("Task is already complete");
    }

    /**
     * Play Services throws on a null exception here; this stub passes null to finish unchecked.
     */
    public boolean trySetException(Exception e) {
        return task.finish(null, e);
    }
}
