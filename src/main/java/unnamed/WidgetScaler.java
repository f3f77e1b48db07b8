/*
 * Sizes and places widget views in dp through the RemoteViews layout setters. These exist only
 * from API 31, so callers must check the SDK level before using them.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.RemoteViews;

import it.quavovio.app.R;

/** Layout sizes set on RemoteViews, in dp (API 31 and later). */
public final class WidgetScaler {
    private WidgetScaler() {
    }

    /** Sets the width of a toolbar icon. */
    public static void scaleIcon(RemoteViews views, int viewId, float widthDp) {
        views.setViewLayoutWidth(viewId, widthDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    /** Sets the height of the scrolling top list. */
    public static void scaleList(RemoteViews views, int heightDp) {
        views.setViewLayoutHeight(R.id.top_scroll, heightDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    /** Moves the now line down from the top of its hour row. */
    public static void positionNowLine(RemoteViews views, float topDp) {
        views.setViewLayoutMargin(R.id.now_line, RemoteViews.MARGIN_TOP, topDp, TypedValue.COMPLEX_UNIT_DIP);
    }
}
