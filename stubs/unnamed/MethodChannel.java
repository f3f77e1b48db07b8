// Stand-in for Flutter's MethodChannel; the class also carries the builder fields read by CredentialRequestParts and TaskRouter.sendRequest.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    // Read by CredentialRequestParts and TaskRouter.sendRequest.
    public Object requestType;
    public Object requestCode;
    public Object options;
    public Object url;
    public Object apiKey;
    public Object payload;
    /** What send(event, attempt, force) was given, in order: {event, attempt, force}. */
    public final List<Object[]> scheduled = new ArrayList<>();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets (null: removes) the handler of calls from Dart on this channel. */
    public void setHandler(MethodHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void execute(MethodHandler handler) {
        setHandler(handler);
    }

    /** invokeMethod: a call into Dart; reply (may be null) gets Dart's answer. */
    public void send(String method, Object arguments, MethodChannelResult reply) {
        messenger.sendToDart(name, method, arguments, reply);
    }

    /** Records a transport context to upload again (datatransport's scheduler role). */
    public void send(Object event, int attempt, boolean force) {
        // Only records the call; datatransport's scheduler would schedule a job to upload the
        // context.
        synchronized (scheduled) {
            scheduled.add(new Object[] { event, attempt, force });
        }
    }
}
