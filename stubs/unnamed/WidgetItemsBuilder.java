// Stand-in for androidx.core.widget.RemoteViewsCompat.RemoteCollectionItems.Builder (renamed).
package unnamed;

import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashSet;

/** Collects collection rows in order and builds a CollectionItems. */
public final class WidgetItemsBuilder {
    /** Set by the callers; below 1, build() counts the distinct layouts. */
    public int viewTypeCount;
    public boolean hasStableIds;
    private final ArrayList<Long> ids = new ArrayList<>();
    private final ArrayList<RemoteViews> views = new ArrayList<>();

    /** Bit 1 of flags asks for stable ids. */
    public WidgetItemsBuilder(int flags) {
        this.hasStableIds = (flags & 1) != 0;
    }

    public WidgetItemsBuilder addItem(long id, RemoteViews view) {
        ids.add(id);
        views.add(view);
        return this;
    }

    public CollectionItems build() {
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        // A set viewTypeCount is not checked against the number of distinct layouts here, whereas
        // the androidx builder rejects a count below that number.
        int types = viewTypeCount;
        if (types < 1) {
            HashSet<Integer> layouts = new HashSet<>();
            for (RemoteViews view : views) {
                layouts.add(view.getLayoutId());
            }
            types = Math.max(1, layouts.size());
        }
        return new CollectionItems(idArray, views.toArray(new RemoteViews[0]), hasStableIds, types);
    }
}
