// Stand-in for protobuf's GeneratedMessageLite (renamed). dynamicMethod codes are 1-based: 4 new instance, 5 new builder.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessage implements InfoProvider {
    static final ConcurrentHashMap<Class<?>, GeneratedMessage> defaults = new ConcurrentHashMap<>();
    /** False once the message is a registered default or the result of build(). */
    boolean mutable = true;

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage instance) {
        instance.mutable = false;
        defaults.put(type, instance);
    }

    public Object createBuilder() {
        return dynamicMethod(5);
    }

    public abstract Object dynamicMethod(int code);
}
