package unnamed;

import moye.sine.market.newui.activity.user.LoginHistoryActivity;

/**
 * Mode 0 loads the next page of login records off the UI thread. Mode 1 is the error step and
 * mode 2 the result step; both run on the UI thread.
 */
public final class LoginHistoryLoadTask implements Runnable {
    public final int mode;
    public final LoginHistoryActivity activity;
    /** List size before the load (result step only). */
    public int sizeBefore;
    public LoadResult result;

    public LoginHistoryLoadTask(LoginHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The screen has no end-of-data flag: loading stays set after an empty page, so
                // only a refresh loads again.
                activity.loading = true;
                try {
                    LoginHistoryLoadTask done = new LoginHistoryLoadTask(activity, 2);
                    done.sizeBefore = activity.items.size();
                    done.result = MarketApi.loadLoginHistory(activity.page++, activity.items);
                    activity.runOnUiThread(done);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new LoginHistoryLoadTask(activity, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, activity, "加载时出错");
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = false;
                return;
            default:
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = result.isEmpty();
                if (activity.adapter == null) {
                    activity.adapter = new LoginHistoryAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    // The old last row loses its bottom line, so every row is bound again.
                    activity.adapter.notifyDataSetChanged();
                }
        }
    }
}
