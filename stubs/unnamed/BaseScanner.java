// Stand-in for a text scanner base class (renamed).
package unnamed;

/** Holds a name and the text it scans. */
public class BaseScanner {
    public final String name;
    public final CharSequence text;

    public BaseScanner(String name, CharSequence text) {
        this.name = name;
        this.text = text;
    }
}
