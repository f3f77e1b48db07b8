/*
 * Registers, when the class first initializes, a ProtoFieldTag encoder nested three levels deep,
 * field numbers 1 innermost to 3 outermost, and exposes one shared BiConsumer.
 */
package unnamed;

public final class ClassRegistrarDepth2 implements BiConsumer {
  public static final ClassRegistrarDepth2 INSTANCE = new ClassRegistrarDepth2();

  static {
    EncoderBuilder.register(
        EncoderBuilder.field(ProtoFieldTag.class,
            EncoderBuilder.field(
                EncoderBuilder.field(ProtoFieldTag.class,
                    EncoderBuilder.field(
                        EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)), 3)));
  }

  @Override
  public final void accept(Object t, Object u) {
    // Each call ends by throwing whatever Errors.create builds from t; u is ignored.
    throw Errors.create(t);
  }
}
