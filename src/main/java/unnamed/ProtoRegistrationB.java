/*
 * When the class loads, it registers a single descriptor for ProtoTagImpl(1). The singleton's
 * accept always throws Errors.create(encoder).
 */
package unnamed;

public final class ProtoRegistrationB implements BiConsumer {
    public static final ProtoRegistrationB INSTANCE = new ProtoRegistrationB();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)));
    }
}
