/*
 * Starts the next favourite page from scroll events: loadData runs when a downward scroll nears
 * the list's end, unless a pull-to-refresh is running or noMoreData was set.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.newui.activity.user.AppFavouriteListActivity;

/**
 * Loads the next page of AppFavouriteListActivity once the list is scrolled down to its last
 * two rows.
 */
public final class FavouriteScrollListener extends RecyclerView.OnScrollListener {
    public final AppFavouriteListActivity activity;

    public FavouriteScrollListener(AppFavouriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 rows, seeing row 18 meets 18 >= 20 - 2; dy > 0 ignores upward scrolls and layout
        // passes, which report dy 0.
        if (dy > 0 && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2
                && !activity.swipeRefreshLayout.isRefreshing() && !activity.noMoreData) {
            activity.loadData();
        }
    }
}
