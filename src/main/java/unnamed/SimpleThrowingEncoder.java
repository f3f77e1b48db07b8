/*
 * Encoder whose encode always throws the error from Errors.create. On class initialization it
 * registers a descriptor that nests ProtoTagImpl(1) once, with the integer 2.
 */
package unnamed;

public final class SimpleThrowingEncoder implements ValueEncoder {
    public static final SimpleThrowingEncoder INSTANCE = new SimpleThrowingEncoder();

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
