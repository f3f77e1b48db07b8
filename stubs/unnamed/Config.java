// Stand-in for datatransport's CctTransportBackend settings (renamed).
package unnamed;

public final class Config {
    public final int readTimeout;
    public final EncoderHolder encoder;

    public Config(int readTimeout, EncoderHolder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
