// Stand-in for firebase-encoders' ObjectEncoder (renamed): writes a value into an encoder context.
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
