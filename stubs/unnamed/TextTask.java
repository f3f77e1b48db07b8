// Stand-in for ML Kit's Task<Text> (a Play Services Task): the shared task runtime with ML Kit's listener names.
package unnamed;

public class TextTask extends PendingTask {
    public TextTask addOnSuccessListener(TaskExecutor executor, final SuccessListener listener) {
        addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) listener.forward(task.getResult());
        });
        return this;
    }

    public TextTask addOnFailureListener(TaskExecutor executor, final ExceptionCallback listener) {
        addOnCompleteListener(executor, task -> {
            if (task.isComplete() && task.getException() != null) listener.onFailure(task.getException());
        });
        return this;
    }

    public void setResult(Object result) {
        if (!finish(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!finish(null, e)) throw new IllegalStateException("Task is already complete");
    }
}
