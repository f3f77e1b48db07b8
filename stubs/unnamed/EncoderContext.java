// Stand-in for firebase-encoders' ObjectEncoderContext (renamed).
package unnamed;

import java.io.IOException;

public interface EncoderContext {
    EncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
