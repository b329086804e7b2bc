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
        if (mode == 0) {
            ReviewListLoader done = new ReviewListLoader(activity, 1);
            done.reviews = new ArrayList();
            try {
                done.result = MarketApi.loadMyReviews(activity.page++, done.reviews);
            } catch (Exception e) {
                e.printStackTrace();
                done.result = LoadResult.error(e.getMessage());
            }
            activity.runOnUiThread(done);
            return;
        }
        if (activity.isDestroyed()) return;
        activity.swipeRefresh.setRefreshing(false);
        activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
        // After an empty page or an error, loading stays set: only a refresh loads again.
        activity.loading = !result.isSuccess();
        if (result.isError()) MarketBase.showToast(0, activity, result.message);
        activity.items.addAll(reviews);
        if (activity.task == null) {
            activity.task = new UserReviewAdapter(activity, activity, activity.items);
            activity.recyclerView.setAdapter(activity.task);
        } else {
            activity.task.notifyDataSetChanged();
        }
        activity.findViewById(R.id.empty_tip).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
