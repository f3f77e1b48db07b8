/*
 * Singleton BiConsumer whose accept always throws the error that Errors.create builds from its
 * first argument. Loading the class registers an encoder field for tag 1.
 */
package unnamed;

public final class ThrowOnAccept implements BiConsumer {
    public static final ThrowOnAccept INSTANCE = new ThrowOnAccept();

    @Override
    public final void accept(Object object, Object second) {
        throw Errors.create(object);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)));
    }
}
