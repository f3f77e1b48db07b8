package unnamed;

/** Functions over timeline blocks. Mode 1: every block weighs 0 (fitBlocks never folds). */
public final class BlockCallback implements Mapper {
    private final int mode;

    public BlockCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public Object map(Object value) {
        switch (mode) {
            case 1:
                return Integer.valueOf(0);
            default:
                throw new IllegalArgumentException("Unknown callback mode " + mode);
        }
    }
}
