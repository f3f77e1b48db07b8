// Stand-in for an R8 lambda class posted by the visibility dispatcher (renamed).
package unnamed;

/** Delivers the flags to the dispatcher's host for its view. */
public final class VisibilityRunnable implements Runnable {
    public final UiVisibilityDispatcher dispatcher;
    public final int flags;

    public VisibilityRunnable(UiVisibilityDispatcher dispatcher, int flags) {
        this.dispatcher = dispatcher;
        this.flags = flags;
    }

    @Override
    public void run() {
        dispatcher.host.onSystemUiVisibilityChange(dispatcher.view, flags);
    }
}
