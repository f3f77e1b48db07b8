// Stand-in for Health Connect's ReadDataRangeRequest proto message (androidx.health.platform.client.proto, renamed).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestMessage extends GeneratedMessage {
    private static final RequestMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private NameMessage dataType_;
    private RangeMessage timeSpec_;
    private List<SourceMessage> dataOriginFilters_ = Collections.emptyList();
    private boolean ascOrdering_;
    private int pageSize_;
    private String pageToken_ = "";

    static {
        RequestMessage defaultInstance = new RequestMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(RequestMessage.class, defaultInstance);
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDataType(RequestMessage message, NameMessage value) {
        value.getClass();
        message.dataType_ = value;
        message.bitField0_ |= 1;
    }

    public static void setRange(RequestMessage message, RangeMessage value) {
        value.getClass();
        message.timeSpec_ = value;
        message.bitField0_ |= 2;
    }

    /** Appends the given data-origin messages. */
    @SuppressWarnings("unchecked")
    public static void setSources(RequestMessage message, List values) {
        // Unlike protobuf-lite's generated addAll, which throws NullPointerException on a null
        // element, this copies the list and keeps any null element.
        ArrayList<SourceMessage> all = new ArrayList<>(message.dataOriginFilters_);
        all.addAll(values);
        message.dataOriginFilters_ = all;
    }

    public static void setFlag(RequestMessage message, boolean value) {
        message.bitField0_ |= 4;
        message.ascOrdering_ = value;
    }

    public static void setCount(RequestMessage message, int value) {
        message.bitField0_ |= 8;
        message.pageSize_ = value;
    }

    public static void setToken(RequestMessage message, String value) {
        value.getClass();
        message.bitField0_ |= 16;
        message.pageToken_ = value;
    }

    public int getCount() {
        return pageSize_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 2:
                return null;
            case 4:
                return new RequestMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException("method " + methodToInvoke);
        }
    }
}
