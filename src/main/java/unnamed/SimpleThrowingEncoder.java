package unnamed;

public final class SimpleThrowingEncoder implements ValueEncoder {
    public static final SimpleThrowingEncoder INSTANCE = new SimpleThrowingEncoder();

    static {
        EncoderBuilder.build(EncoderBuilder.field(EncodedType.class, EncoderBuilder.tagged(EncoderBuilder.field(EncodedType.class, new FieldNumber(1)), 2)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
