// Stand-in for firebase-encoders' DataEncoder (renamed): holds the encoder options.
package unnamed;

public final class EncoderHolder {
    /** An JsonDataEncoderBuilder. */
    public final Object opt;

    public EncoderHolder(Object opt) {
        this.opt = opt;
    }
}
