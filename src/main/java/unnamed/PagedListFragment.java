package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base of the paged list tabs: ScrollLoadListener (default kind) calls loadData() near the end of
 * the list unless a refresh or a load is running.
 */
public abstract class PagedListFragment extends BaseFragment {
    public SwipeRefreshLayout swipeRefresh;
    public boolean loading = false;

    public PagedListFragment() {
    }

    /** Loads the next page. */
    public abstract void loadData();
}
