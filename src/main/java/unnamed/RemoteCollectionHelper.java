/*
 * Converts a CollectionItems description into platform RemoteCollectionItems and installs it as
 * the adapter of one view inside a RemoteViews.
 */
package unnamed;

import android.widget.RemoteViews;

public final class RemoteCollectionHelper {
    public static final RemoteCollectionHelper INSTANCE = new RemoteCollectionHelper();

    private final RemoteViews.RemoteCollectionItems buildRemoteCollectionItems(CollectionItems remoteCollection) {
        RemoteViews.RemoteCollectionItems.Builder builder =
                new RemoteViews.RemoteCollectionItems.Builder()
                        .setHasStableIds(remoteCollection.hasStableIds)
                        .setViewTypeCount(remoteCollection.viewTypeCount);
        long[] ids = remoteCollection.ids;
        // Each id is paired with the view at the same index, so views must be at least as long as
        // ids or an ArrayIndexOutOfBoundsException is thrown; an empty ids array gives an empty
        // collection.
        for (int i = 0; i < ids.length; i++) {
            builder.addItem(ids[i], remoteCollection.views[i]);
        }
        RemoteViews.RemoteCollectionItems build = builder.build();
        build.getClass();
        return build;
    }

    public final void setRemoteAdapter(RemoteViews remoteViews, int i, CollectionItems remoteCollection) {
        // The getClass calls make a null argument fail with a NullPointerException before anything
        // is built.
        remoteViews.getClass();
        remoteCollection.getClass();
        remoteViews.setRemoteAdapter(i, buildRemoteCollectionItems(remoteCollection));
    }
}
