package unnamed;

public final class DeepTypeRegistration implements BiConsumer {
    public static final DeepTypeRegistration INSTANCE = new DeepTypeRegistration();

    @Override
    public final void handle(Object encoder, Object obj) {
        throw Errors.newException(encoder);
    }

    static {
        Class<Entity> level1Type = Entity.class;
        Class<Entity> level2Type = Entity.class;
        Class<Entity> level3Type = Entity.class;
        Class<Entity> level4Type = Entity.class;
        EncoderBuilder.register(EncoderBuilder.nested(Entity.class, EncoderBuilder.withTag(EncoderBuilder.nested(level4Type, EncoderBuilder.withTag(EncoderBuilder.nested(level3Type, EncoderBuilder.withTag(EncoderBuilder.nested(level2Type, EncoderBuilder.withTag(EncoderBuilder.nested(level1Type, new EncoderFactory(1)), 2)), 3)), 4)), 5)));
    }
}
