/*
 * When the class loads, it registers a descriptor that nests ProtoTagImpl(1) once with the number
 * 2. The singleton's accept always throws Errors.create(encoder).
 */
package unnamed;

public final class SingleLevelRegistration implements BiConsumer {
    public static final SingleLevelRegistration INSTANCE = new SingleLevelRegistration();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)));
    }
}
