// Stand-in for an outside context-bound event listener (renamed).
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Keeps the events dispatched to it, in order, with the context and settings it was made with. */
public class ContextEventListener implements EventListener {
    public final Context context;
    public final Settings settings;
    public final List<Event> received = new ArrayList<>();

    public ContextEventListener(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void dispatch(Event event) {
        received.add(event);
    }
}
