/*
 * Holds the OCR channel's state and, on construction, hands the channel's calls to a TaskRouter
 * given this object, so that router can reach both public fields.
 */
package unnamed;

import it.quavovio.app.MainActivity;

/** The OCR channel's state: the activity that picks the image and the reply waiting for its text. */
public class OcrHandler {
    public Object activity;
    public Object pendingCallback;

    public OcrHandler(MainActivity activity, MethodChannel channel) {
        this.activity = activity;
        channel.setHandler(new TaskRouter(21, this));
    }
}
