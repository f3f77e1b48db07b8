package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

/**
 * Passes the clicked item's position to SearchView.onItemClicked. The row view and id are ignored.
 */
public final class SearchViewItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchView searchView;

    public SearchViewItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.searchView.onItemClicked(i);
    }
}
