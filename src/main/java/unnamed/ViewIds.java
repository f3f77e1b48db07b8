/*
 * Groups the three view ids of one cell; the fields are boxed Integer, so any of them can be null,
 * and unboxing a null id throws.
 */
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
}
