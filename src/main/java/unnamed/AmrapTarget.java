package unnamed;

/** AMRAP (as many as possible) target. */
public final class AmrapTarget extends TargetBase {
    /**
     * Shared instance. toString always gives the same fixed name.
     */
    public static final AmrapTarget INSTANCE = new AmrapTarget();

    @Override
    public final String toString() {
        return "AmrapTarget()";
    }
}
