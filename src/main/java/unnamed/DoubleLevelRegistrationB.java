/*
 * When the class loads, it registers a descriptor nested from ProtoTagImpl(1) with the numbers 2
 * and 3. The singleton's accept always throws Errors.create(encoder).
 */
package unnamed;

public final class DoubleLevelRegistrationB implements BiConsumer {
    public static final DoubleLevelRegistrationB INSTANCE = new DoubleLevelRegistrationB();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 3)));
    }
}
