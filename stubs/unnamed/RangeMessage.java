// Stand-in for Health Connect's TimeSpec proto message (androidx.health.platform.client.proto, renamed).
package unnamed;

public final class RangeMessage extends GeneratedMessage {
    private static final RangeMessage DEFAULT_INSTANCE;
    /**
     * Health Connect's TimeSpec also carries local start and end date-time fields; this stub keeps
     * only the two epoch-millisecond ones.
     */
    private int bitField0_;
    private long startTimeEpochMs_;
    private long endTimeEpochMs_;

    static {
        RangeMessage defaultInstance = new RangeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(RangeMessage.class, defaultInstance);
    }

    public static RangeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStartTimeEpochMs(RangeMessage message, long value) {
        message.bitField0_ |= 1;
        message.startTimeEpochMs_ = value;
    }

    public static void setEndTimeEpochMs(RangeMessage message, long value) {
        message.bitField0_ |= 2;
        message.endTimeEpochMs_ = value;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 2:
                return null;
            case 4:
                return new RangeMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException("method " + methodToInvoke);
        }
    }
}
