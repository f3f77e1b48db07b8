/*
 * Result of selectBlocks, read by createWidgetViews and measureHeight. The pinned rows go to the
 * top list, with a "more" row when overflow is positive. The before summary and the remaining
 * blocks go to the main list. The constructor stores the given list references as they are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The timeline as chosen for display: pinned rows, hidden count, folded "before" summary and hour blocks. */
public final class BlockLayout {
    /** Pinned (past/late) blocks, trimmed to the line budget. */
    public final ArrayList rows;
    /** Pinned items left out by the line budget. */
    public final int overflow;
    /** Hour of the "before" summary, null when nothing was folded. */
    public final Integer beforeHour;
    /** Items of the folded blocks, each once. */
    public final List beforeItems;
    /** Hour blocks still shown. */
    public final List blocks;

    public BlockLayout(ArrayList rows, int overflow, Integer beforeHour, List beforeItems, List blocks) {
        this.rows = rows;
        this.overflow = overflow;
        this.beforeHour = beforeHour;
        this.beforeItems = beforeItems;
        this.blocks = blocks;
    }
}
