/*
 * Scanner built from a string and a character sequence, both handed to BaseScanner.
 */
package unnamed;

public final class TextScanner extends BaseScanner {
    public TextScanner(String str, CharSequence charSequence) {
        super(str, charSequence);
    }
}
