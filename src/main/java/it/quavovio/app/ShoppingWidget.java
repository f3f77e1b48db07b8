/*
 * Refreshes one widget by handing its context and id, unchanged, to
 * ShoppingWidgetRenderer.updateWidget, keeping no state of its own.
 */
package it.quavovio.app;

import android.content.Context;

import unnamed.AbstractWidgetProvider;
import unnamed.ShoppingWidgetRenderer;

public final class ShoppingWidget extends AbstractWidgetProvider {
    @Override
    public void updateWidget(Context context, int widgetId) {
        ShoppingWidgetRenderer.updateWidget(context, widgetId);
    }
}
