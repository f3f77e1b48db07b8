package unnamed;

public final class ClassRegistry implements PairConsumer {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        Class<Entity> entityClass = Entity.class;
        Class<Entity> entityClass2 = Entity.class;
        // This is the same pattern with three Entity links: indexes 2 and 3 follow the first two
        // links, then the chain is sealed.
        TypeChain.seal(TypeChain.link(Entity.class, TypeChain.index(TypeChain.link(entityClass2, TypeChain.index(TypeChain.link(entityClass, new ChainStart(1)), 2)), 3)));
    }

    // Always throws.
    @Override
    public final void accept(Object t, Object u) {
        throw Errors.unexpected(t);
    }
}
