/*
 * Wraps estimateBlockHeight as a Mapper, so selectBlocks can weigh hour blocks by their estimated
 * height under the captured model. The mode argument is not stored.
 */
package unnamed;

/** Functions over the day model. Mode 3: a timeline block's estimated height. */
public final class BlockHeightMapper implements Mapper {
    private final DayModel cfg;

    public BlockHeightMapper(int mode, DayModel cfg) {
        this.cfg = cfg;
    }

    @Override
    public Object map(Object value) {
        return Integer.valueOf(DayWidgetRenderer.estimateBlockHeight(cfg, (TimelineBlock) value));
    }
}
