package it.quavovio.app;

import android.content.Context;

import unnamed.AbstractWidgetProvider;
import unnamed.WidgetRenderer;

/**
 * Every update for a widget id is delegated to WidgetRenderer.refreshWidget.
 */
public final class DayWidget extends AbstractWidgetProvider {
    @Override
    public final void updateWidget(Context context, int appWidgetId) {
        WidgetRenderer.refreshWidget(context, appWidgetId);
    }
}
