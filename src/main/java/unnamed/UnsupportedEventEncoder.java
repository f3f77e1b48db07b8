package unnamed;

public final class UnsupportedEventEncoder implements ValueEncoder {
  public static final UnsupportedEventEncoder INSTANCE = new UnsupportedEventEncoder();

  // Builds the field properties for tag 1; the result is not kept.
  static {
    EncoderBuilder.register(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Every call throws; the tag 1 built above is never written.
    throw Errors.create(obj);
  }
}
