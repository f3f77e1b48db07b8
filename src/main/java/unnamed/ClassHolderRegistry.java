package unnamed;

public final class ClassHolderRegistry implements BiConsumer {
    public static final ClassHolderRegistry INSTANCE = new ClassHolderRegistry();

    static {
        Class<ProtoFieldTag> entityClass = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass2 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass3 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass4 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass5 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass6 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass7 = ProtoFieldTag.class;
        Class<ProtoFieldTag> entityClass8 = ProtoFieldTag.class;
        // Builds the chain innermost first: a start of 1, then eight ProtoFieldTag links, each of the
        // first seven followed by an index from 2 to 8. The result is sealed once, at class load.
        EncoderBuilder.register(EncoderBuilder.field(entityClass8, EncoderBuilder.field(EncoderBuilder.field(entityClass7, EncoderBuilder.field(EncoderBuilder.field(entityClass6, EncoderBuilder.field(EncoderBuilder.field(entityClass5, EncoderBuilder.field(EncoderBuilder.field(entityClass4, EncoderBuilder.field(EncoderBuilder.field(entityClass3, EncoderBuilder.field(EncoderBuilder.field(entityClass2, EncoderBuilder.field(EncoderBuilder.field(entityClass, new ProtoTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    // Always throws.
    @Override
    public final void accept(Object t, Object u) {
        throw Errors.create(t);
    }
}
