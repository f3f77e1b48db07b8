package unnamed;

public final class MessageWrapper extends MessageWrapperBase {
    public MessageWrapper(GeneratedMessage message) {
        super(message);
    }
}
