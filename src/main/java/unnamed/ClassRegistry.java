package unnamed;

public final class ClassRegistry implements BiConsumer {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        Class<ProtoFieldTag> entityClass = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass2 = ProtoFieldTag.class;
        // This is the same pattern with three ProtoFieldTag links: indexes 2 and 3 follow the first two
        // links, then the chain is sealed.
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, EncoderBuilder.field(EncoderBuilder.field(entityClass2, EncoderBuilder.field(EncoderBuilder.field(entityClass, new ProtoTagImpl(1)), 2)), 3)));
    }

    // Always throws.
    @Override
    public final void accept(Object t, Object u) {
        throw Errors.create(t);
    }
}
