/*
 * Immutable holder that wraps one Fragment reference fixed at construction.
 */
package unnamed;

public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
