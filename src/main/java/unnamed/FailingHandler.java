/*
 * Supplies a two-argument callback whose accept throws the error built by Errors.create from its
 * first argument, and whose static block registers one encoder field.
 */
package unnamed;

public final class FailingHandler implements BiConsumer {
    public static final FailingHandler INSTANCE = new FailingHandler();

    static {
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.create(obj);
    }
}
