package unnamed;

public final class ClassHolderRegistry implements PairConsumer {
    public static final ClassHolderRegistry INSTANCE = new ClassHolderRegistry();

    static {
        Class<Entity> entityClass = Entity.class;
        Class<Entity> entityClass2 = Entity.class;
        Class<Entity> entityClass3 = Entity.class;
        Class<Entity> entityClass4 = Entity.class;
        Class<Entity> entityClass5 = Entity.class;
        Class<Entity> entityClass6 = Entity.class;
        Class<Entity> entityClass7 = Entity.class;
        Class<Entity> entityClass8 = Entity.class;
        // Builds the chain innermost first: a start of 1, then eight Entity links, each of the
        // first seven followed by an index from 2 to 8. The result is sealed once, at class load.
        TypeChain.seal(TypeChain.link(entityClass8, TypeChain.index(TypeChain.link(entityClass7, TypeChain.index(TypeChain.link(entityClass6, TypeChain.index(TypeChain.link(entityClass5, TypeChain.index(TypeChain.link(entityClass4, TypeChain.index(TypeChain.link(entityClass3, TypeChain.index(TypeChain.link(entityClass2, TypeChain.index(TypeChain.link(entityClass, new ChainStart(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    // Always throws.
    @Override
    public final void accept(Object t, Object u) {
        throw Errors.unexpected(t);
    }
}
