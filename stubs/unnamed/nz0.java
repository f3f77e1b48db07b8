// Stand-in for an R8-merged androidx.core constant holder (renamed).
package unnamed;

/** A constant the key-event helper reads and does not use. */
public final class nz0 {
    public static final int VALUE = 0;

    private nz0() {
    }
}
