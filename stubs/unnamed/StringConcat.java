// Stand-in for Kotlin's compiled string templates (renamed).
package unnamed;

/** String-template concatenations. */
public class StringConcat {
    protected StringConcat() {
    }

    /** a followed by b's string form. */
    public static String concat(String a, Object b) {
        return a + b;
    }

    /** a, b, c, d joined. */
    public static String concatCounts(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    /** prefix, n, suffix joined. */
    public static String surround(long n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
