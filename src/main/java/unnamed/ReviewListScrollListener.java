/*
 * Asks the activity to load more reviews from the list's scroll callback. The activity's
 * refreshing and loading flags keep it to one load at a time.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.newui.activity.user.MyReviewListActivity;

/**
 * Loads the next page of MyReviewListActivity once the list is scrolled down to its last
 * two rows.
 */
public final class ReviewListScrollListener extends RecyclerView.OnScrollListener {
    public final MyReviewListActivity activity;

    public ReviewListScrollListener(MyReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Assumes a LinearLayoutManager. If none is set, the check is skipped.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only downward scrolls count. Example: with 20 rows, a last visible position of 18 or 19
        // triggers the load.
        if (dy > 0 && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2
                && !activity.refreshing && !activity.loading) {
            activity.loadReviews();
        }
    }
}
