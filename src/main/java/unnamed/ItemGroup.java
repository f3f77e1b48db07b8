/*
 * Holds one collapsed run of week-grid items. firstIndex and count give the item range; for
 * example, 3 and 2 cover items 3 and 4. All fields are final.
 */
package unnamed;

/**
 * Short items of a narrow week-grid column drawn as one "N more" chip: the index of its first
 * item, how many items it holds, its bottom edge in px and its indent column.
 */
public final class ItemGroup {
    public final int firstIndex;
    public final int count;
    public final float bottom;
    public final int column;

    public ItemGroup(int firstIndex, int count, float bottom, int column) {
        this.firstIndex = firstIndex;
        this.count = count;
        this.bottom = bottom;
        this.column = column;
    }
}
