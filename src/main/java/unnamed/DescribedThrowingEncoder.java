/*
 * Value encoder that always throws from encode. When the class is initialized it registers a
 * single field descriptor built from ProtoTagImpl(1).
 */
package unnamed;

public final class DescribedThrowingEncoder implements ValueEncoder {
    public static final DescribedThrowingEncoder INSTANCE = new DescribedThrowingEncoder();

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        throw Errors.create(object);
    }
}
