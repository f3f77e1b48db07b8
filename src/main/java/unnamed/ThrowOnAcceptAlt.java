package unnamed;

/**
 * Like ThrowOnAccept, but registers the encoder through withIndex with index 2.
 */
public final class ThrowOnAcceptAlt implements BiConsumer {
    public static final ThrowOnAcceptAlt INSTANCE = new ThrowOnAcceptAlt();

    @Override
    public final void accept(Object object, Object second) {
        throw Errors.newError(object);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.bind(Entity.class, EncoderBuilder.withIndex(EncoderBuilder.bind(Entity.class, new EncoderFactory(1)), 2)));
    }
}
