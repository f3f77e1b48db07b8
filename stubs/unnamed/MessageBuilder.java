// Stand-in for protobuf's GeneratedMessageLite.Builder (renamed): edits a copy, freezes it on build().
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MessageBuilder {
    final GeneratedMessage defaultInstance;
    public GeneratedMessage instance;

    public MessageBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessage) defaultInstance.dynamicMethod(4);
    }

    /** After build(), the next edit goes to a fresh copy, so built messages never change. */
    public void copyOnWrite() {
        if (instance.mutable) {
            return;
        }
        GeneratedMessage copy = (GeneratedMessage) defaultInstance.dynamicMethod(4);
        try {
            // Copies each field by reference, so lists and nested messages stay shared with the
            // built message; protobuf's builder merges into the new instance through the message
            // schema instead.
            for (Field f : instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(copy, f.get(instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        instance = copy;
    }

    public GeneratedMessage build() {
        instance.mutable = false;
        return instance;
    }
}
