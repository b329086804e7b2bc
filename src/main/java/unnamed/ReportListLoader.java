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
        ReportListActivity a = this.activity;
        switch (mode) {
            case 0:
                try {
                    // Failures are toasted by loadReports itself.
                    MarketBase.loadReports(a.page++, a.items);
                    a.runOnUiThread(new ReportListLoader(a, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    a.runOnUiThread(new ReportListLoader(a, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, a, "加载时出错");
                a.finishLoading();
                return;
            default:
                a.refreshing = false;
                if (a.adapter == null) {
                    a.adapter = new ReportAdapter(a, a.items);
                    a.recyclerView.setAdapter(a.adapter);
                } else {
                    a.adapter.notifyDataSetChanged();
                }
                a.finishLoading();
        }
    }
}
