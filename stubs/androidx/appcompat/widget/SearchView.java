// Stand-in for androidx.appcompat.widget.SearchView (its suggestion-click member onItemClicked).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A search box; onItemClicked(position) handles a click on the suggestion at that position. */
public class SearchView extends LinearLayout {
    /** The position of the last clicked suggestion, -1 before any. */
    public int clickedSuggestion = -1;

    public SearchView(Context context) {
        super(context);
    }

    /** Records the clicked suggestion and closes the suggestion list; true when handled. */
    public boolean onItemClicked(int position) {
        if (position < 0) {
            return false;
        }
        // The real SearchView also launches the clicked suggestion's intent; this stub doesn't.
        clickedSuggestion = position;
        clearFocus();
        return true;
    }
}
