/*
 * Shared value encoder that writes nothing: encode throws for every value, and tag registration
 * runs once at class load.
 */
package unnamed;

public final class UnsupportedStatsEncoder implements ValueEncoder {
  public static final UnsupportedStatsEncoder INSTANCE = new UnsupportedStatsEncoder();

  // Builds the field properties for tags 1 to 3; the result is not kept.
  static {
    EncoderBuilder.register(
        EncoderBuilder.field(
            ProtoFieldTag.class,
            EncoderBuilder.field(
                EncoderBuilder.field(
                    ProtoFieldTag.class,
                    EncoderBuilder.field(EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)),
                3)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // Throws the result of Errors.create for the value; obj2 is unused.
    throw Errors.create(obj);
  }
}
