// Stand-in for the androidx host that receives system UI visibility changes (renamed).
package unnamed;

import android.view.View;

/** Receives a view's system UI visibility flags. */
public interface ViewHost {
    void onSystemUiVisibilityChange(View view, int flags);
}
