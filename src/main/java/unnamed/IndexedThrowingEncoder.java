/*
 * Value encoder whose encode always throws the error from Errors.create. Its static initializer
 * registers a descriptor that nests ProtoTagImpl(1) through field calls adding the integers 2 and
 * 3.
 */
package unnamed;

public final class IndexedThrowingEncoder implements ValueEncoder {
    public static final IndexedThrowingEncoder INSTANCE = new IndexedThrowingEncoder();

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
