/*
 * Stateless BiConsumer singleton: accept throws whatever Errors.create builds from its first
 * argument and never reads the second. The class also has a static initializer that passes one
 * nested EncoderBuilder chain to EncoderBuilder.register. Reading INSTANCE for the first time is
 * one thing that triggers that registration.
 */
package unnamed;

public final class UnsupportedPairConsumer implements BiConsumer {
    public static final UnsupportedPairConsumer INSTANCE = new UnsupportedPairConsumer();

    /**
     * Never returns normally.
     */
    @Override
    public final void accept(Object a, Object b) {throw Errors.create(a);}

    static {
        // Runs once, when the class is initialized. ProtoTagImpl(1) is wrapped by chain steps 2
        // to 11, each bound to ProtoFieldTag.
        EncoderBuilder.register(
                EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class,
                        new ProtoTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }
}
