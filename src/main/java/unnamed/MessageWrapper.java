/*
 * A concrete MessageBuilder that only passes the given message to its superclass constructor.
 */
package unnamed;

public final class MessageWrapper extends MessageBuilder {
    public MessageWrapper(GeneratedMessage message) {
        super(message);
    }
}
