package unnamed;

public final class ProtoRegistrationB implements BiConsumer {
    public static final ProtoRegistrationB INSTANCE = new ProtoRegistrationB();

    @Override
    public final void handle(Object encoder, Object obj) {
        throw Errors.newException(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.ofType(EncodedType.class, new FieldNumber(1)));
    }
}
