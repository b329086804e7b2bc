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
        LoginHistoryActivity a = this.activity;
        switch (mode) {
            case 0:
                // The screen has no end-of-data flag: loading stays set after an empty page, so
                // only a refresh loads again.
                a.loading = true;
                try {
                    LoginHistoryLoadTask done = new LoginHistoryLoadTask(a, 2);
                    done.sizeBefore = a.items.size();
                    done.result = MarketApi.loadLoginHistory(a.page++, a.items);
                    a.runOnUiThread(done);
                } catch (Exception e) {
                    e.printStackTrace();
                    a.runOnUiThread(new LoginHistoryLoadTask(a, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, a, "加载时出错");
                a.swipeRefreshLayout.setRefreshing(false);
                a.loading = false;
                return;
            default:
                a.swipeRefreshLayout.setRefreshing(false);
                a.loading = result.isEmpty();
                if (a.adapter == null) {
                    a.adapter = new LoginHistoryAdapter(a, a.items);
                    a.recyclerView.setAdapter(a.adapter);
                } else {
                    // The old last row loses its bottom line, so every row is bound again.
                    a.adapter.notifyDataSetChanged();
                }
        }
    }
}
