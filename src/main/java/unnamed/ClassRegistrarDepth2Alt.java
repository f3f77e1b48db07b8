package unnamed;

public final class ClassRegistrarDepth2Alt implements PairConsumer {
  public static final ClassRegistrarDepth2Alt INSTANCE = new ClassRegistrarDepth2Alt();

  static {
    // Registers an EncodedType encoder three levels deep, with field number 1 innermost and 3
    // outermost.
    EncoderBuilder.register(
        EncoderBuilder.start(EncodedType.class,
            EncoderBuilder.field(
                EncoderBuilder.start(EncodedType.class,
                    EncoderBuilder.field(
                        EncoderBuilder.start(EncodedType.class, new FieldNumber(1)), 2)), 3)));
  }

  @Override
  public final void accept(Object t, Object u) {
    throw Errors.unsupported(t);
  }
}
