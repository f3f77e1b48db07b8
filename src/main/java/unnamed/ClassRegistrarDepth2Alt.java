/*
 * Same three-level registration as ClassRegistrarDepth2: ProtoTagImpl(1) is wrapped at field 2,
 * then at field 3, and registered on class initialization.
 */
package unnamed;

public final class ClassRegistrarDepth2Alt implements BiConsumer {
  public static final ClassRegistrarDepth2Alt INSTANCE = new ClassRegistrarDepth2Alt();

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
    // The consumer never completes normally; it always throws Errors.create(t).
    throw Errors.create(t);
  }
}
