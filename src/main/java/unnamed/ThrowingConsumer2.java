/*
 * A shared BiConsumer whose accept always throws the error that Errors.create builds from its
 * first argument and ignores the second.
 */
package unnamed;

public final class ThrowingConsumer2 implements BiConsumer {

    public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

    static {
        // Runs once when the class loads, registering a nested field chain tagged 1, 2, 4, 5 and
        // 6.
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw Errors.create(first);
    }
}
