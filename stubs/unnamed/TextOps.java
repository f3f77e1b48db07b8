// Stand-in for Kotlin's string extension functions (kotlin.text.StringsKt; renamed).
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** String helpers; kotlin-stdlib does the work. */
public class TextOps {
    protected TextOps() {
    }

    /** Splits at \r\n, \n and \r (kotlin lines()). */
    public static List<String> lines(String s) {
        return StringsKt.lines(s);
    }

    /** s without the prefix when it starts with it. */
    public static String removePrefix(String s, String prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    /** Every occurrence of oldValue replaced (case-sensitive). */
    public static String replace(String s, String oldValue, String newValue) {
        return StringsKt.replace(s, oldValue, newValue, false);
    }

    /** Splits at every delimiter occurrence, keeping empty parts. */
    public static List<String> split(String s, String delimiter) {
        return StringsKt.split(s, new String[]{delimiter}, false, 0);
    }

    /** Drops leading and trailing whitespace (Unicode, as kotlin's trim()). */
    public static String trim(String s) {
        return StringsKt.trim((CharSequence) s).toString();
    }

    /** The part after the first delimiter, or s itself when there is none. */
    public static String afterDelimiter(String s, char delimiter) {
        return StringsKt.substringAfter(s, delimiter, s);
    }

    /** true for null, empty or whitespace-only text (kotlin isNullOrBlank). */
    public static boolean isBlank(String s) {
        return s == null || StringsKt.isBlank(s);
    }

    /** The decimal value, or null when s is not a valid Long (kotlin toLongOrNull). */
    public static Long parseLong(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
