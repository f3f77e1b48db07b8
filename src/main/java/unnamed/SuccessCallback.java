// The OCR success consumer (OcrTextCallback) and the other success consumers of TaskRouter.forward.
package unnamed;

/**
 * Implementations cast value to the type their route delivers.
 */
public interface SuccessCallback {
    void accept(Object value);
}
