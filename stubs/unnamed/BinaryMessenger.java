// Stand-in for Flutter's BinaryMessenger (renamed): the message bus of one engine, with the Dart side played by DartSide.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    public final FlutterEngine engine;
    /** Platform handlers by channel name. */
    public final Map<String, MethodHandler> handlers = new ConcurrentHashMap<>();

    BinaryMessenger(FlutterEngine engine) {
        this.engine = engine;
    }

    public void setHandler(String channel, MethodHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /**
     * Dart calls a platform method. The call is delivered on the main looper (run it, e.g.
     * shadowOf(getMainLooper()).idle()); the returned Reply fills in when the handler answers.
     */
    public DartSide.Reply callFromDart(final String channel, final String method, Object arguments) {
        if (engine.destroyed) throw new IllegalStateException("The engine is destroyed");
        final Object args = codec(arguments, true);
        final DartSide.Reply reply = new DartSide.Reply(channel, method);
        new Handler(Looper.getMainLooper()).post(() -> {
            MethodHandler handler = handlers.get(channel);
            if (engine.destroyed || handler == null) {
                reply.notImplemented();
                return;
            }
            try {
                handler.onMethodCall(new MethodCall(method, args), reply);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
                if (!reply.done) reply.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
        return reply;
    }

    /** The platform calls Dart (invokeMethod): recorded in DartSide.sent and handed to the channel's receiver. */
    public void sendToDart(String channel, String method, Object arguments, MethodChannelResult reply) {
        // Only logs, whereas Flutter's FlutterJNI throws a RuntimeException when a platform
        // message is sent off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("BinaryMessenger", "Method " + method + " on " + channel + " sent off the main thread");
        }
        Object args = codec(arguments, false);
        if (engine.destroyed) {
            Log.w("BinaryMessenger", "Engine destroyed: " + method + " on " + channel + " dropped");
            return;
        }
        final DartSide.Sent sent = new DartSide.Sent(engine, channel, method, args, reply);
        DartSide.sent.add(sent);
        new Handler(Looper.getMainLooper()).post(() -> DartSide.deliver(sent));
    }

    /**
     * A copy of value as the standard message codec carries it: null, Boolean, numbers, String,
     * byte[]/int[]/long[]/float[]/double[], List, Map (recursively). Whole numbers become Integer
     * when they fit in 32 bits, else Long; Float becomes Double. Anything else throws
     * IllegalArgumentException, as Flutter does.
     */
    public static Object codec(Object value, boolean fromDart) {
        if (value == null || value instanceof Boolean || value instanceof String || value instanceof BigInteger) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            long l = ((Number) value).longValue();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (value instanceof int[]) return ((int[]) value).clone();
        if (value instanceof long[]) return ((long[]) value).clone();
        if (value instanceof float[]) return ((float[]) value).clone();
        if (value instanceof double[]) return ((double[]) value).clone();
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) out.add(codec(o, fromDart));
            return out;
        }
        if (value instanceof Map) {
            // Key order is kept here, whereas Flutter's codec decodes maps into a HashMap, which
            // keeps no order.
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(codec(e.getKey(), fromDart), codec(e.getValue(), fromDart));
            return out;
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }
}
