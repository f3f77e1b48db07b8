// Stand-in for Play Services' pending-reply holder (renamed): keeps the channel reply for a task's completion.
package unnamed;

public final class PendingReply {
    public final MethodChannelResult callback;

    public PendingReply(MethodChannelResult callback) {
        this.callback = callback;
    }
}
