package unnamed;

public final class DescribedThrowingEncoder implements ValueEncoder {
    public static final DescribedThrowingEncoder INSTANCE = new DescribedThrowingEncoder();

    static {
        EncoderBuilder.build(EncoderBuilder.message(Entity.class, new EncoderFactory(1)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
