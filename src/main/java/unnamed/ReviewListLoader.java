package unnamed;

import android.view.View;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.MyReviewListActivity;

/**
 * Mode 0 loads the next page of the user's own reviews off the UI thread (GET review/mine); mode 1
 * adds it to the list on the UI thread.
 */
public final class ReviewListLoader implements Runnable {
    public final MyReviewListActivity activity;
    public final int mode;
    /** Mode 1: the outcome and the reviews of the page. */
    public LoadResult result;
    public ArrayList reviews;

    public ReviewListLoader(MyReviewListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        MyReviewListActivity a = activity;
        if (mode == 0) {
            ReviewListLoader done = new ReviewListLoader(a, 1);
            done.reviews = new ArrayList();
            try {
                done.result = MarketApi.loadMyReviews(a.page++, done.reviews);
            } catch (Exception e) {
                e.printStackTrace();
                done.result = LoadResult.error(e.getMessage());
            }
            a.runOnUiThread(done);
            return;
        }
        if (a.isDestroyed()) return;
        a.swipeRefresh.setRefreshing(false);
        a.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
        // After an empty page or an error, loading stays set: only a refresh loads again.
        a.loading = !result.isSuccess();
        if (result.isError()) MarketBase.showToast(0, a, result.message);
        a.items.addAll(reviews);
        if (a.task == null) {
            a.task = new UserReviewAdapter(a, a, a.items);
            a.recyclerView.setAdapter(a.task);
        } else {
            a.task.notifyDataSetChanged();
        }
        a.findViewById(R.id.empty_tip).setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
