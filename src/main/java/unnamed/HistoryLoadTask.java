package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;

/**
 * taskType 0 loads the next history page. Any other value shows the load error and resets the
 * loading state.
 */
public final class HistoryLoadTask implements Runnable {
    public final int taskType;
    public final AppHistoryListActivity
            activity;

    public HistoryLoadTask(AppHistoryListActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHistoryListActivity historyActivity;
        switch (this.taskType) {
            case 0:
                historyActivity = this.activity;
                int defaultUserId = AppHistoryListActivity.DEFAULT_USER_ID;
                try {
                    // The size is captured before the list is passed to loadHistoryItems.
                    int itemCount = historyActivity.items.size();
                    // The page is post-incremented before the call runs, so it advances even when
                    // loading throws.
                    LoadResult outcome = MarketApi.loadHistoryItems(historyActivity.page++, historyActivity.items);
                    historyActivity.runOnUiThread(new LoadResultTask(itemCount, 5, historyActivity, outcome));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the error branch of this class is posted to the UI thread.
                    historyActivity.runOnUiThread(new HistoryLoadTask(historyActivity, 1));
                    return;
                }
            default:
                historyActivity = this.activity;
                int defaultFlag = AppHistoryListActivity.DEFAULT_USER_ID;
                String errorMsg = "加载时出错";
                MarketBase.showToast(0, historyActivity, errorMsg);
                // Stops the refresh spinner and clears loading, so a new load may start.
                historyActivity.swipeRefreshLayout.setRefreshing(false);
                historyActivity.loading = false;
                historyActivity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                return;
        }
    }
}
