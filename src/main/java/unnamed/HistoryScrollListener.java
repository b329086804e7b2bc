/*
 * Watches the history list's scrolling and asks the activity for another page through loadData
 * once a downward scroll nears the end, but not while refreshing or after noMoreData is set.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.newui.activity.user.AppHistoryListActivity;

/**
 * Loads the next page of AppHistoryListActivity once the list is scrolled down to its last
 * two rows.
 */
public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
    public final AppHistoryListActivity activity;

    public HistoryScrollListener(AppHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // For 10 items the threshold is position 8, so seeing either of the last two rows
        // qualifies; a null layout manager skips the check.
        if (dy > 0 && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2
                && !activity.swipeRefreshLayout.isRefreshing() && !activity.noMoreData) {
            activity.loadData();
        }
    }
}
