/*
 * Contract for adding an encoder for a class; the registry is returned, so calls can be chained.
 */
package unnamed;

public interface EncoderRegistry {
    EncoderRegistry register(Class<?> cls, ValueEncoder encoder);
}
