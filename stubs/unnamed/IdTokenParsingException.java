// Stand-in for Google ID's GoogleIdTokenParsingException (renamed).
package unnamed;

public class IdTokenParsingException extends RuntimeException {
    public IdTokenParsingException(Throwable cause) {
        super(cause);
    }
}
