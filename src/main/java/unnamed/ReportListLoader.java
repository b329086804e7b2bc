package unnamed;

import moye.sine.market.newui.activity.user.ReportListActivity;

/**
 * Mode 0 loads the next page of the user's reports off the UI thread. Mode 1 is the error step
 * and mode 2 the result step; both run on the UI thread.
 */
public final class ReportListLoader implements Runnable {
    public final int mode;
    public final ReportListActivity activity;

    public ReportListLoader(ReportListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    // Failures are toasted by loadReports itself.
                    MarketBase.loadReports(activity.page++, activity.items);
                    activity.runOnUiThread(new ReportListLoader(activity, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new ReportListLoader(activity, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, activity, "加载时出错");
                activity.finishLoading();
                return;
            default:
                activity.refreshing = false;
                if (activity.adapter == null) {
                    activity.adapter = new ReportAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.finishLoading();
        }
    }
}
