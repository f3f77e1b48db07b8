package unnamed;

public final class UnsupportedLogEncoder implements ValueEncoder {
  public static final UnsupportedLogEncoder INSTANCE = new UnsupportedLogEncoder();

  // Builds the field properties for tags 1 and 2; the result is not kept.
  static {
    EncoderBuilder.register(
        EncoderBuilder.field(
            ProtoFieldTag.class,
            EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Every call throws; the registered tags 1 and 2 are never written.
    throw Errors.create(obj);
  }
}
