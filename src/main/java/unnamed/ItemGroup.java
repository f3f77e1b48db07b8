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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemGroup)) {
            return false;
        }
        ItemGroup group = (ItemGroup) other;
        return firstIndex == group.firstIndex && count == group.count
                && Float.compare(bottom, group.bottom) == 0 && column == group.column;
    }

    @Override
    public int hashCode() {
        return ((firstIndex * 31 + count) * 31 + Float.hashCode(bottom)) * 31 + column;
    }

    @Override
    public String toString() {
        return "ItemGroup(firstIndex=" + firstIndex + ", count=" + count + ", bottom=" + bottom + ", column=" + column + ")";
    }
}
