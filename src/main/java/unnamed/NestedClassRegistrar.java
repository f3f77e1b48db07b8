/*
 * Registers, on class initialization, a ProtoFieldTag encoder built by repeatedly wrapping the
 * previous level with a field number and then with ProtoFieldTag.class. INSTANCE is the shared
 * BiConsumer; reading it is what triggers the registration.
 */
package unnamed;

public final class NestedClassRegistrar implements BiConsumer {
    /**
     * INSTANCE is created before the static block runs, since static initializers execute in
     * source order.
     */
    public static final NestedClassRegistrar INSTANCE = new NestedClassRegistrar();

    static {
        // Registers one ProtoFieldTag encoder nested ten levels deep. Field numbers run from 1 at
        // the innermost level to 10 at the outermost, matching the trailing arguments.
        EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public final void accept(Object t, Object u) {
        // The consumer never completes: every call throws the exception Errors.create makes from
        // t, and u is ignored.
        throw Errors.create(t);
    }
}
