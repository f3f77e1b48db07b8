package unnamed;

public final class FailingHandler implements yc0 {
    public static final FailingHandler INSTANCE = new FailingHandler();

    static {
        // Runs once at class load, registering the Entity encoder.
        EncoderFactory s = new EncoderFactory(1);
        EncoderBuilder.register(EncoderBuilder.entry(Entity.class, s));
    }

    @Override
    public final void reject(Object obj, Object obj2) {
        // Always throws.
        throw Errors.unexpected(obj);
    }
}
