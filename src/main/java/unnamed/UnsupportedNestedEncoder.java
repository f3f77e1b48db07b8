/*
 * Value encoder whose encode always throws, so any value routed to it fails; INSTANCE is the
 * shared instance, and the static block runs once when the class loads.
 */
package unnamed;

public final class UnsupportedNestedEncoder implements ValueEncoder {
  public static final UnsupportedNestedEncoder INSTANCE = new UnsupportedNestedEncoder();

  // Builds the field properties for tags 1 to 5; the result is not kept.
  static {
    EncoderBuilder.register(
        EncoderBuilder.field(
            ProtoFieldTag.class,
            EncoderBuilder.field(
                EncoderBuilder.field(
                    ProtoFieldTag.class,
                    EncoderBuilder.field(
                        EncoderBuilder.field(
                            ProtoFieldTag.class,
                            EncoderBuilder.field(
                                EncoderBuilder.field(
                                    ProtoFieldTag.class,
                                    EncoderBuilder.field(
                                        EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1)), 2)),
                                3)),
                        4)),
                5)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // The exception comes from Errors.create applied to the value; the context argument is never
    // touched, so nothing is written before the throw.
    throw Errors.create(obj);
  }
}
