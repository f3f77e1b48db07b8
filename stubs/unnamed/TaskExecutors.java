// Stand-in for Play Services' TaskExecutors (renamed).
package unnamed;

public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutors() {
    }
}
