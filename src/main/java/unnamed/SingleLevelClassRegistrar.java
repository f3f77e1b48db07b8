/*
 * Registers, on class initialization, a ProtoFieldTag encoder with ProtoTagImpl(1) wrapped once at
 * field 2; accept always throws Errors.create(t).
 */
package unnamed;

public final class SingleLevelClassRegistrar implements BiConsumer {
  public static final SingleLevelClassRegistrar INSTANCE = new SingleLevelClassRegistrar();

  static {
    EncoderBuilder.register(
        EncoderBuilder.field(ProtoFieldTag.class,
            EncoderBuilder.field(
                EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)));
  }

  @Override
  public final void accept(Object t, Object u) {
    throw Errors.create(t);
  }
}
