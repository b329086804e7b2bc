/*
 * Runnable with two roles chosen by taskType. Type 0 loads the next history page and posts a
 * LoadResultTask to the UI thread. If the load throws, it posts a type-1 instance instead, which
 * shows an error toast and resets the refresh, loading and indicator state.
 */
package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;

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
        switch (this.taskType) {
            case 0:
                try {
                    // The size is taken before the load, because loadHistoryItems is given
                    // activity.items itself.
                    int itemCount = activity.items.size();
                    // page is post-incremented: this call uses the current page, and the counter
                    // has already moved on even if the load throws.
                    LoadResult outcome = MarketApi.loadHistoryItems(activity.page++, activity.items);
                    activity.runOnUiThread(new LoadResultTask(itemCount, 5, activity, outcome));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new HistoryLoadTask(activity, 1));
                    return;
                }
            default:
                // This branch touches views, so it must run on the UI thread; type 0 reaches it
                // through runOnUiThread.
                MarketBase.showToast(0, activity, "加载时出错");
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                return;
        }
    }
}
