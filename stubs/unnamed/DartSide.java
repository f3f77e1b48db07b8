// Stand-in for the Dart program (not in the app, no Flutter here): a test or the start runner plays the Dart side through it.
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dart→platform: {@code DartSide.call(channel, method, args)} (or engine.engine.messenger.callFromDart)
 * returns a Reply, filled in once the main looper has run the handler.
 * Platform→Dart: every MethodChannel.send is recorded in {@link #sent}; a Receiver registered with
 * {@link #onChannel} answers it, otherwise it is answered notImplemented (as with no Dart handler).
 * Entrypoints: {@link #onEntrypoint} registers what "runs" when an engine executes that entrypoint.
 * Every delivery happens on the main looper.
 */
public final class DartSide {
    public interface Entrypoint {
        void run(FlutterEngine engine, List<String> args);
    }

    public interface Receiver {
        /** Answer through reply (now or later); it forwards to the Java caller once. */
        void onCall(FlutterEngine engine, String method, Object args, MethodChannelResult reply);
    }

    /** One call from Java into Dart; also the reply handle a Receiver answers. */
    public static final class Sent implements MethodChannelResult {
        public final FlutterEngine engine;
        public final String channel;
        public final String method;
        public final Object args;
        private final MethodChannelResult javaReply;
        public volatile boolean answered;

        Sent(FlutterEngine engine, String channel, String method, Object args, MethodChannelResult javaReply) {
            this.engine = engine;
            this.channel = channel;
            this.method = method;
            this.args = args;
            this.javaReply = javaReply;
        }

        private synchronized void submit() {
            if (answered) throw new IllegalStateException("Reply already submitted");
            answered = true;
        }

        @Override
        public void success(Object result) {
            submit();
            if (javaReply != null) javaReply.success(BinaryMessenger.codec(result, true));
        }

        @Override
        public void error(String code, String message, Object details) {
            submit();
            if (javaReply != null) javaReply.error(code, message, BinaryMessenger.codec(details, true));
        }

        @Override
        public void notImplemented() {
            submit();
            if (javaReply != null) javaReply.notImplemented();
        }

        @Override
        public String toString() {
            return channel + " " + method + "(" + args + ")";
        }
    }

    /** The platform's answer to one call from Dart. */
    public static final class Reply implements MethodChannelResult {
        public final String channel;
        public final String method;
        public volatile boolean done;
        public volatile boolean notImplemented;
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;
        public volatile Object errorDetails;

        Reply(String channel, String method) {
            this.channel = channel;
            this.method = method;
        }

        @Override
        public synchronized void success(Object result) {
            Object v = BinaryMessenger.codec(result, false);
            if (done) throw new IllegalStateException("Reply already submitted");
            value = v;
            done = true;
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            Object d = BinaryMessenger.codec(details, false);
            if (done) throw new IllegalStateException("Reply already submitted");
            errorCode = code;
            errorMessage = message;
            errorDetails = d;
            done = true;
        }

        @Override
        public synchronized void notImplemented() {
            if (done) throw new IllegalStateException("Reply already submitted");
            notImplemented = true;
            done = true;
        }

        /** The success value; IllegalStateException when there is no reply yet, an error or notImplemented. */
        public Object get() {
            if (!done) throw new IllegalStateException("No reply yet to " + method + " on " + channel);
            if (notImplemented) throw new IllegalStateException(method + " not implemented on " + channel);
            if (errorCode != null) throw new IllegalStateException("Error " + errorCode + ": " + errorMessage);
            return value;
        }

        @Override
        public String toString() {
            return !done ? "pending" : notImplemented ? "notImplemented"
                    : errorCode != null ? "error(" + errorCode + ", " + errorMessage + ")" : "success(" + value + ")";
        }
    }

    private static final Map<String, Entrypoint> entrypoints = new ConcurrentHashMap<>();
    private static final Map<String, Receiver> receivers = new ConcurrentHashMap<>();
    /** Calls from Java into Dart, in order. */
    public static final List<Sent> sent = new CopyOnWriteArrayList<>();
    /** Engines that ran an entrypoint, in order (see engine.engine.entrypoint / args). */
    public static final List<FlutterEngine> started = new CopyOnWriteArrayList<>();
    /** Engines not yet destroyed. */
    public static final List<FlutterEngine> engines = new CopyOnWriteArrayList<>();

    private DartSide() {
    }

    /** What runs when an engine executes the named entrypoint (null removes it). */
    public static void onEntrypoint(String name, Entrypoint entrypoint) {
        if (entrypoint == null) entrypoints.remove(name);
        else entrypoints.put(name, entrypoint);
    }

    /** The Dart handler of calls from Java on a channel (null removes it). */
    public static void onChannel(String channel, Receiver receiver) {
        if (receiver == null) receivers.remove(channel);
        else receivers.put(channel, receiver);
    }

    /** Calls a platform method on the newest live engine that has a handler on the channel. */
    public static Reply call(String channel, String method, Object args) {
        for (int i = engines.size() - 1; i >= 0; i--) {
            FlutterEngine engine = engines.get(i);
            if (engine.engine.messenger.handlers.containsKey(channel)) {
                return engine.engine.messenger.callFromDart(channel, method, args);
            }
        }
        throw new IllegalStateException("No live engine handles " + channel);
    }

    /** The newest live engine, or null. */
    public static FlutterEngine engine() {
        return engines.isEmpty() ? null : engines.get(engines.size() - 1);
    }

    /** The calls Java sent on a channel with that method, in order. */
    public static List<Sent> sent(String channel, String method) {
        List<Sent> out = new CopyOnWriteArrayList<>();
        for (Sent s : sent) {
            if (s.channel.equals(channel) && s.method.equals(method)) out.add(s);
        }
        return out;
    }

    /** Forgets the registrations and the records, and destroys the engines left from earlier runs. */
    public static void reset() {
        for (FlutterEngine engine : engines) engine.destroy();
        entrypoints.clear();
        receivers.clear();
        sent.clear();
        started.clear();
    }

    static void runEntrypoint(FlutterEngine engine, String name, List<String> args) {
        Entrypoint entrypoint = entrypoints.get(name);
        if (entrypoint == null) {
            Log.i("DartSide", "No Dart code registered for entrypoint " + name);
            return;
        }
        entrypoint.run(engine, args);
    }

    static void deliver(Sent sent) {
        Receiver receiver = receivers.get(sent.channel);
        if (receiver == null) {
            sent.notImplemented();
            return;
        }
        try {
            receiver.onCall(sent.engine, sent.method, sent.args, sent);
        } catch (RuntimeException e) {
            Log.e("DartSide", "Dart handler of " + sent + " failed", e);
            // A throwing Receiver that has not yet answered is answered with code "error" and null
            // details, as Dart does for an uncaught handler error, except that Dart's message is
            // the error's toString rather than getMessage.
            if (!sent.answered) sent.error("error", e.getMessage(), null);
        }
    }
}
