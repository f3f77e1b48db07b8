/*
 * A home-screen widget provider that hands every update for a widget id to
 * HabitsWidgetRenderer.updateWidget. It also publishes a fixed table of seven view-id triples for
 * cells 0 to 6.
 */
package it.quavovio.app;

import android.content.Context;

import java.util.List;

import unnamed.AbstractWidgetProvider;
import unnamed.ViewIds;
import unnamed.HabitsWidgetRenderer;
import unnamed.CollectionUtils;

public final class HabitsWidget extends AbstractWidgetProvider {
    /**
     * Position i holds the cell, background and text ids for cell i, so the list has exactly seven
     * entries, and a new cell in the layout needs a new entry here.
     */
    public static final List<ViewIds> CELLS = CollectionUtils.asList(new ViewIds[]{new ViewIds(R.id.cell0, R.id.cell0_bg, R.id.cell0_text), new ViewIds(R.id.cell1, R.id.cell1_bg, R.id.cell1_text), new ViewIds(R.id.cell2, R.id.cell2_bg, R.id.cell2_text), new ViewIds(R.id.cell3, R.id.cell3_bg, R.id.cell3_text), new ViewIds(R.id.cell4, R.id.cell4_bg, R.id.cell4_text), new ViewIds(R.id.cell5, R.id.cell5_bg, R.id.cell5_text), new ViewIds(R.id.cell6, R.id.cell6_bg, R.id.cell6_text)});

    @Override
    public final void updateWidget(Context context, int appWidgetId) {
        HabitsWidgetRenderer.updateWidget(context, appWidgetId);
    }
}
