// Stand-in for Flutter's BasicMessageChannel.Reply (renamed).
package unnamed;

public interface MessageReply {
    void onMessage(Object message);
}
