package unnamed;

/**
 * Base of a list of an app's reviews that pages on at the bottom: ScrollLoadListener (kind 8) calls
 * loadMore() when the list cannot scroll further, unless a load runs or the end was reached.
 */
public abstract class ReviewListFragment extends BaseFragment {
    public boolean loadingMore = false;
    public boolean reachedEnd = false;

    /** Loads the next page. */
    public abstract void loadMore();
}
