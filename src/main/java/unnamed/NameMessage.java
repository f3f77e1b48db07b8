/*
 * A message type with one string field, name, whose presence is tracked in bit 0 of bitField0_.
 * One default instance is created and registered when the class loads. dynamicMethod maps its
 * argument through Errors.ordinal and answers with field info, a new message or builder, the
 * default instance, or a shared parser that is created on first request.
 */
package unnamed;

public final class NameMessage extends GeneratedMessage {
    private static final NameMessage DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private int bitField0_;
    private String name_ = "";

    static {
        NameMessage defaultInstance = new NameMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(NameMessage.class, defaultInstance);
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(NameMessage nameMessage, String name) {
        nameMessage.getClass();
        // This marks the name as set; name_ alone cannot show that, because it starts as the empty
        // string.
        nameMessage.bitField0_ |= 1;
        nameMessage.name_ = name;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (Errors.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "name_"};
                return new FieldInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NameMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    // PARSER is volatile, so a thread that re-reads it under the lock sees a
                    // parser stored by another thread and does not build a second one.
                    synchronized (NameMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinals not listed above go to ErrorThrower.fail(); the null is returned only
                // if fail() itself returns.
                ErrorThrower.fail();
                return null;
        }
    }

    public final String getName() {
        return this.name_;
    }
}
