package unnamed;

public final class TripleLevelRegistration implements BiConsumer {
    public static final TripleLevelRegistration INSTANCE = new TripleLevelRegistration();

    @Override
    public final void accept(Object encoder, Object obj) {
        throw Errors.create(encoder);
    }

    static {
        Class<ProtoFieldTag> level1Type = ProtoFieldTag.class;
        Class<ProtoFieldTag> level2Type = ProtoFieldTag.class;
        Class<ProtoFieldTag> level3Type = ProtoFieldTag.class;
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(level3Type, EncoderBuilder.field(EncoderBuilder.field(level2Type, EncoderBuilder.field(EncoderBuilder.field(level1Type, new ProtoTagImpl(1)), 2)), 3)), 4)));
    }
}
