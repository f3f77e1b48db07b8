/*
 * Reports an attempt to reuse a fragment as a strict-mode violation. It builds a
 * FragmentStrictModeViolation, logs it at debug level when FragmentManager logging level 3 is
 * enabled, then asks findRootFragmentManager for a policy by walking the fragment's parent chain.
 */
package unnamed;

import android.util.Log;

public abstract class FragmentStrictMode {
    public static final StrictModePolicy fallbackManager = StrictModePolicy.DEFAULT;

    // Walks up the parent chain of the fragment.
    public static StrictModePolicy findRootFragmentManager(Fragment f) {
        // The loop calls getParentManager on each ancestor that has a host and is added, but the
        // return value never depends on these calls: DEFAULT is returned for every input.
        Fragment fragment = f;
        while (fragment != null) {
            if (fragment.host != null && fragment.added) {
                fragment.getParentManager();
            }
            fragment = fragment.parent;
        }
        return fallbackManager;
    }

    public static void logStrictModeViolation(FragmentStrictModeViolation e) {
        if (FragmentManager.isLoggingEnabled(3)) {
            String message = "StrictMode violation in " + e.fragment.getClass().getName();

            Log.d("FragmentManager", message, e);
        }

    }

    public static final void warnFragmentReuse(Fragment fragment, String previousFragmentId) {
        // Calling getClass throws NullPointerException when previousFragmentId is null, before any
        // violation is built or logged.
        previousFragmentId.getClass();
        FragmentStrictModeViolation e = new FragmentStrictModeViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);

        FragmentStrictMode.logStrictModeViolation(e);
        findRootFragmentManager(fragment).getClass();
    }


}
