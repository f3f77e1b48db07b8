/*
 * Gives every block weight zero. fitBlocks passes it so that selectBlocks measures no block
 * height. The mode argument is ignored.
 */
package unnamed;

/** Functions over timeline blocks. Mode 1: every block weighs 0 (fitBlocks never folds). */
public final class BlockWeightMapper implements Mapper {
    public BlockWeightMapper(int mode) {
    }

    @Override
    public Object map(Object value) {
        return Integer.valueOf(0);
    }
}
