// Stand-in for firebase-encoders' EncodingException (renamed); unchecked, as TaskRouter's multi-catch needs.
package unnamed;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
