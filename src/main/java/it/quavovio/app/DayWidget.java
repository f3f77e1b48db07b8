package it.quavovio.app;

import android.content.Context;

import unnamed.AbstractWidgetProvider;
import unnamed.DayWidgetRenderer;

/**
 * Every update for a widget id is delegated to DayWidgetRenderer.refreshWidget.
 */
public final class DayWidget extends AbstractWidgetProvider {
    @Override
    public final void updateWidget(Context context, int appWidgetId) {
        DayWidgetRenderer.refreshWidget(context, appWidgetId);
    }
}
