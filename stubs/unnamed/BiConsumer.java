// Stand-in for the two-argument consumer of firebase-encoders' generated encoders (renamed). Shadows java.util.function.BiConsumer in package unnamed.
package unnamed;

public interface BiConsumer {
    void accept(Object value, Object context);
}
