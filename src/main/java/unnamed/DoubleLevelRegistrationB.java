package unnamed;

public final class DoubleLevelRegistrationB implements BiConsumer {
    public static final DoubleLevelRegistrationB INSTANCE = new DoubleLevelRegistrationB();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        Class<ProtoFieldTag> level1Type = ProtoFieldTag.class;
        Class<ProtoFieldTag> level2Type = ProtoFieldTag.class;
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(level2Type, EncoderBuilder.field(EncoderBuilder.field(level1Type, new ProtoTagImpl(1)), 2)), 3)));
    }
}
