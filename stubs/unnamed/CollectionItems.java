// Stand-in for androidx.core.widget.RemoteViewsCompat.RemoteCollectionItems (renamed).
package unnamed;

import android.widget.RemoteViews;

/** An immutable list of collection rows: ids and views paired by index. */
public final class CollectionItems {
    public final long[] ids;
    public final RemoteViews[] views;
    public final boolean hasStableIds;
    public final int viewTypeCount;

    public CollectionItems(long[] ids, RemoteViews[] views, boolean hasStableIds, int viewTypeCount) {
        // Only the length check; RemoteCollectionItems also rejects a view type count below 1.
        if (ids.length != views.length) {
            throw new IllegalArgumentException("RemoteCollectionItems has different number of ids and views");
        }
        this.ids = ids;
        this.views = views;
        this.hasStableIds = hasStableIds;
        this.viewTypeCount = viewTypeCount;
    }
}
