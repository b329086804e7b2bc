package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.MyReplyListActivity;

/**
 * Mode 0 loads the next page of replies off the UI thread. Any other mode is the error step, run
 * on the UI thread.
 */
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
                MyReplyListActivity target = activity;
                MarketBase.showToast(0, target, "加载时出错");
                target.swipeRefresh.setRefreshing(false);
                // The loading flag is cleared along with the refresh spinner and the indicator.
                target.loading = false;
                target.findViewById(R.id.loading_indicator)
                        .setVisibility(View.GONE);
                break;
            case 0:
                MyReplyListActivity task = activity;
                try {
                    // The list size before the load is passed to ReviewTask along with the result.
                    int size = task.items.size();

                    // The current page is passed, and the counter advances before the call, even
                    // if the call fails.
                    LoadResult report = MarketApi.loadMyReplies(task.page++, task.items);
                    task.runOnUiThread(new ReviewTask(size, 8,
                            task, report));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure is reported by posting the error mode to the UI thread.
                    task.runOnUiThread(new ReplyListLoadTask(task, 1));
                }
                break;
        }
    }
}
