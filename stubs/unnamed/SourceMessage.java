// Stand-in for Health Connect's DataOrigin proto message (androidx.health.platform.client.proto, renamed).
package unnamed;

public final class SourceMessage extends GeneratedMessage {
    private static final SourceMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String applicationId_ = "";

    static {
        SourceMessage defaultInstance = new SourceMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(SourceMessage.class, defaultInstance);
    }

    public static SourceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setId(SourceMessage message, String id) {
        id.getClass();
        message.bitField0_ |= 1;
        message.applicationId_ = id;
    }

    public String getId() {
        return applicationId_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Only five codes get an answer here and any other throws; protobuf's generated messages
        // answer all seven MethodToInvoke values.
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 2:
                return null;
            case 4:
                return new SourceMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException("method " + methodToInvoke);
        }
    }
}
