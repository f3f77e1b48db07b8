// Stand-in for androidx.fragment.app.Fragment (renamed; the members the fragments read).
package unnamed;

/** A fragment's place in the hierarchy: its host, whether it is added, its parent and its manager. */
public class Fragment {
    public Object host;
    public boolean added;
    public Fragment parent;
    public FragmentManager manager;

    /** The manager this fragment is attached to; IllegalStateException when it has none. */
    public FragmentManager getParentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }
}
