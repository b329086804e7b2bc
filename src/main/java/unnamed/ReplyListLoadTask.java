/*
 * Loads pages of the user's replies. Mode 0 runs the load and posts a LoadResultTask to the UI
 * thread, with the list size from before the load. Any other mode is the error step, run on the UI
 * thread. It shows a toast, stops the refresh spinner, clears the loading flag and hides the
 * indicator.
 */
package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.MyReplyListActivity;

public final class ReplyListLoadTask implements Runnable {
    public final int mode;
    public final MyReplyListActivity activity;

    public ReplyListLoadTask(MyReplyListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                MarketBase.showToast(0, activity, "加载时出错");
                activity.swipeRefresh.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator)
                        .setVisibility(View.GONE);
                break;
            case 0:
                try {
                    // The list size before the load is passed to LoadResultTask along with the result.
                    int size = activity.items.size();

                    // The post-increment loads the current page and advances the counter before
                    // the load runs, so a failed load still moves on to the next page.
                    LoadResult result = MarketApi.loadMyReplies(activity.page++, activity.items);
                    activity.runOnUiThread(new LoadResultTask(size, 8,
                            activity, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new ReplyListLoadTask(activity, 1));
                }
                break;
        }
    }
}
