// Stand-in for androidx.fragment.app.strictmode.Violation (renamed).
package unnamed;

/** A strict-mode violation by a fragment; logged as a Throwable. */
public class FragmentStrictModeViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentStrictModeViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
