// Stand-in for androidx.core.widget.RemoteViewsCompatService (renamed); used below API 31 only.
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.HashMap;

/**
 * Serves the rows that WidgetCollectionBinder stored for one (widget, view) pair. The rows live in
 * this process; after the process was restarted none are known, and the widgets are redrawn so
 * that their renderers store them again.
 */
public final class WidgetCollectionService extends RemoteViewsService {
    public static final String EXTRA_VIEW_ID = "nido_collection_view";
    /**
     * The rows live only in this map and are lost with the process; androidx's
     * RemoteViewsCompatService instead writes each pair's rows to shared preferences, so they
     * outlive a restart.
     */
    private static final HashMap<String, CollectionItems> STORE = new HashMap<>();

    static String key(int appWidgetId, int viewId) {
        return appWidgetId + ":" + viewId;
    }

    public static void store(int appWidgetId, int viewId, CollectionItems items) {
        synchronized (STORE) {
            STORE.put(key(appWidgetId, viewId), items);
        }
    }

    public static CollectionItems load(int appWidgetId, int viewId) {
        synchronized (STORE) {
            return STORE.get(key(appWidgetId, viewId));
        }
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        int viewId = intent.getIntExtra(EXTRA_VIEW_ID, 0);
        return new Factory(getApplicationContext(), appWidgetId, viewId);
    }

    private static final class Factory implements RemoteViewsFactory {
        private static final CollectionItems EMPTY = new CollectionItems(new long[0], new RemoteViews[0], false, 1);
        private final Context context;
        private final int appWidgetId;
        private final int viewId;
        private CollectionItems items = EMPTY;

        Factory(Context context, int appWidgetId, int viewId) {
            this.context = context;
            this.appWidgetId = appWidgetId;
            this.viewId = viewId;
        }

        private void reload() {
            CollectionItems stored = load(appWidgetId, viewId);
            if (stored == null) {
                // Nothing stored in this process yet: redraw the widgets, which binds them anew
                // and brings the host back here through notifyAppWidgetViewDataChanged.
                items = EMPTY;
                WidgetRefresher.refresh(context);
                return;
            }
            items = stored;
        }

        @Override
        public void onCreate() {
            reload();
        }

        @Override
        public void onDataSetChanged() {
            reload();
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return items.ids.length;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // The host may ask for a position of a list that has just shrunk.
            if (position < 0 || position >= items.views.length) {
                return null;
            }
            return items.views[position];
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return items.viewTypeCount;
        }

        @Override
        public long getItemId(int position) {
            if (position < 0 || position >= items.ids.length) {
                return position;
            }
            return items.ids[position];
        }

        @Override
        public boolean hasStableIds() {
            return items.hasStableIds;
        }
    }
}
