package unnamed;

public final class SingleLevelRegistration implements BiConsumer {
    public static final SingleLevelRegistration INSTANCE = new SingleLevelRegistration();

    @Override
    public final void handle(Object encoder, Object obj) {
        throw Errors.newException(encoder);
    }

    static {
        Class<Entity> level1Type = Entity.class;
        EncoderBuilder.register(EncoderBuilder.nested(Entity.class, EncoderBuilder.withTag(EncoderBuilder.nested(level1Type, new EncoderFactory(1)), 2)));
    }
}
