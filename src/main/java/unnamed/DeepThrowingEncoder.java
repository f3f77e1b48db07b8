/*
 * Value encoder whose encode always throws the exception built by Errors.create for the given
 * object. Its static block registers a descriptor that nests ProtoTagImpl(1) through
 * EncoderBuilder.field calls with the integers 2 to 6.
 */
package unnamed;

public final class DeepThrowingEncoder implements ValueEncoder {
    public static final DeepThrowingEncoder INSTANCE = new DeepThrowingEncoder();

    static {
        // Runs once, when the class is first initialized, for example on the first access to
        // INSTANCE.
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
