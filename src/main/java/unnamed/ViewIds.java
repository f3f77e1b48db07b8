package unnamed;

/** View ids of one habit-day cell: its container, the circle image behind it and its label. */
public final class ViewIds {
    public final Integer cellId;
    public final Integer circleId;
    public final Integer textId;

    public ViewIds(Integer cellId, Integer circleId, Integer textId) {
        this.cellId = cellId;
        this.circleId = circleId;
        this.textId = textId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewIds)) {
            return false;
        }
        ViewIds ids = (ViewIds) other;
        return cellId.equals(ids.cellId) && circleId.equals(ids.circleId) && textId.equals(ids.textId);
    }

    @Override
    public int hashCode() {
        return (cellId.hashCode() * 31 + circleId.hashCode()) * 31 + textId.hashCode();
    }

    @Override
    public String toString() {
        return "ViewIds(cellId=" + cellId + ", circleId=" + circleId + ", textId=" + textId + ")";
    }
}
