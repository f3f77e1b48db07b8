// Stand-in for the host's content view (renamed).
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The view whose pre-draw pass is held until the host is ready. */
public class HostView extends FrameLayout {
    public HostView(Context context) {
        super(context);
    }
}
