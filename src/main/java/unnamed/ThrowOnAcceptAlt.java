/*
 * Singleton BiConsumer whose accept always throws the error that Errors.create builds from its
 * first argument. Loading the class registers an encoder field built by nesting field calls over
 * tag 1 and the value 2.
 */
package unnamed;

public final class ThrowOnAcceptAlt implements BiConsumer {
    public static final ThrowOnAcceptAlt INSTANCE = new ThrowOnAcceptAlt();

    @Override
    public final void accept(Object object, Object second) {
        throw Errors.create(object);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)));
    }
}
