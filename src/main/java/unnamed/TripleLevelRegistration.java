/*
 * When the class loads, it registers a descriptor nested from ProtoTagImpl(1) with the numbers 2,
 * 3 and 4. The singleton's accept always throws Errors.create(encoder) rather than encoding
 * anything.
 */
package unnamed;

public final class TripleLevelRegistration implements BiConsumer {
    public static final TripleLevelRegistration INSTANCE = new TripleLevelRegistration();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 3)), 4)));
    }
}
