/*
 * Refreshes one widget by handing its context and id, unchanged, to
 * WeekWidgetRenderer.refreshWidget, with no state kept here.
 */
package it.quavovio.app;

import android.content.Context;

import unnamed.AbstractWidgetProvider;
import unnamed.WeekWidgetRenderer;

public final class WeekWidget extends AbstractWidgetProvider {
    @Override
    public void updateWidget(Context context, int widgetId) {
        WeekWidgetRenderer.refreshWidget(context, widgetId);
    }
}
