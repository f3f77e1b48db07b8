package unnamed;

public final class SingleLevelClassRegistrar implements PairConsumer {
  public static final SingleLevelClassRegistrar INSTANCE = new SingleLevelClassRegistrar();

  static {
    // Registers an EncodedType encoder two levels deep, with field 1 inner and 2 outer.
    EncoderBuilder.register(
        EncoderBuilder.start(EncodedType.class,
            EncoderBuilder.field(
                EncoderBuilder.start(EncodedType.class, new FieldNumber(1)), 2)));
  }

  @Override
  public final void accept(Object t, Object u) {
    throw Errors.unsupported(t);
  }
}
