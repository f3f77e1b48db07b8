package unnamed;

public final class ThrowingConsumer2 implements BiConsumer {

    public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

    static {
        // Runs once when the class loads, chaining index steps 1, 2, 4, 5 and 6.
        EncoderBuilder.build(EncoderBuilder.forClass(Entity.class, EncoderBuilder.withIndex(EncoderBuilder.forClass(Entity.class, EncoderBuilder.withIndex(EncoderBuilder.forClass(Entity.class, EncoderBuilder.withIndex(EncoderBuilder.forClass(Entity.class, EncoderBuilder.withIndex(EncoderBuilder.forClass(Entity.class, new EncoderFactory(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void reject(Object first, Object second) {
        throw Errors.unexpected(first);
    }
}
