/*
 * Encodes a CredentialRequestParts value as three tagged fields through an EncoderContext. The
 * static block builds one field descriptor per tag, and encode writes the object's fields against
 * them in tag order.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class InferenceStatsEncoder implements ValueEncoder {
  public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
  public static final FieldDescriptor LOG_EVENT_KEY_DESCRIPTOR;
  public static final FieldDescriptor EVENT_COUNT_KEY_DESCRIPTOR;
  public static final FieldDescriptor INFERENCE_DURATION_STATS_KEY_DESCRIPTOR;

  static {
    // Each descriptor pairs a field name with a frozen property map holding its tag: 1 for
    // logEventKey, 2 for eventCount and 3 for inferenceDurationStats.
    HashMap logEventKeyProperties = EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(1));
    LOG_EVENT_KEY_DESCRIPTOR = new FieldDescriptor("logEventKey", Errors.freeze(logEventKeyProperties));
    HashMap eventCountProperties = EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(2));
    EVENT_COUNT_KEY_DESCRIPTOR = new FieldDescriptor("eventCount", Errors.freeze(eventCountProperties));
    HashMap inferenceDurationStatsProperties = EncoderBuilder.field(ProtoFieldTag.class, new ProtoTagImpl(3));
    INFERENCE_DURATION_STATS_KEY_DESCRIPTOR =
        new FieldDescriptor("inferenceDurationStats", Errors.freeze(inferenceDurationStatsProperties));
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // Both arguments are cast without checks, so any other type throws ClassCastException;
    // requestType, requestCode and options go to tags 1, 2 and 3.
    CredentialRequestParts parts = (CredentialRequestParts) obj;
    EncoderContext context = (EncoderContext) obj2;
    context.add(LOG_EVENT_KEY_DESCRIPTOR, parts.requestType);
    context.add(EVENT_COUNT_KEY_DESCRIPTOR, parts.requestCode);
    context.add(INFERENCE_DURATION_STATS_KEY_DESCRIPTOR, parts.options);
  }
}
