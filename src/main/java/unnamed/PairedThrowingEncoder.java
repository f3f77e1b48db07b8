package unnamed;

public final class PairedThrowingEncoder implements ValueEncoder {
    public static final PairedThrowingEncoder INSTANCE = new PairedThrowingEncoder();

    static {
        EncoderBuilder.build(EncoderBuilder.field(EncodedType.class, EncoderBuilder.tagged(EncoderBuilder.field(EncodedType.class, EncoderBuilder.tagged(EncoderBuilder.field(EncodedType.class, new FieldNumber(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
