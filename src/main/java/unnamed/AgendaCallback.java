package unnamed;

/** Functions over the day model. Mode 3: a timeline block's estimated height. */
public final class AgendaCallback implements Mapper {
    private final int mode;
    private final DayModel cfg;

    public AgendaCallback(int mode, DayModel cfg) {
        this.mode = mode;
        this.cfg = cfg;
    }

    @Override
    public Object map(Object value) {
        switch (mode) {
            case 3:
                return Integer.valueOf(WidgetRenderer.estimateBlockHeight(cfg, (CachedObject) value));
            default:
                throw new IllegalArgumentException("Unknown callback mode " + mode);
        }
    }
}
