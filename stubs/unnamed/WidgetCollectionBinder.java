// Stand-in for androidx.core.widget.RemoteViewsCompat.setRemoteAdapter (renamed).
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

/** Binds rows to a collection view of a widget. */
public final class WidgetCollectionBinder {
    private WidgetCollectionBinder() {
    }

    /**
     * From API 31 the rows go into the RemoteViews themselves. Before that they are kept by
     * WidgetCollectionService, which the launcher binds through the adapter intent.
     */
    public static void bind(Context context, RemoteViews views, int appWidgetId, int viewId, CollectionItems items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteCollectionHelper.INSTANCE.setRemoteAdapter(views, viewId, items);
            return;
        }
        WidgetCollectionService.store(appWidgetId, viewId, items);
        Intent intent = new Intent(context, WidgetCollectionService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(WidgetCollectionService.EXTRA_VIEW_ID, viewId)
                // A distinct data URI per (widget, view) keeps the launcher from sharing one factory.
                .setData(Uri.parse("nido-widget-items://" + appWidgetId + "/" + viewId));
        views.setRemoteAdapter(viewId, intent);
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, viewId);
    }
}
