package unnamed;

public final class ProtoRegistrationA implements BiConsumer {
    public static final ProtoRegistrationA INSTANCE = new ProtoRegistrationA();

    @Override
    public final void handle(Object encoder, Object obj) {
        throw Errors.newException(encoder);
    }

    static {
        EncoderBuilder.register(EncoderBuilder.ofType(EncodedType.class, new FieldNumber(1)));
    }
}
