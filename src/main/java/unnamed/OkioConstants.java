package unnamed;

public abstract class OkioConstants {
    /**
     * Assigned in the static initializer, so reading it triggers class initialization.
     */
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        // Looked up only to create the logger.
        java.util.logging.Logger.getLogger("okio.Okio");
    }
}
