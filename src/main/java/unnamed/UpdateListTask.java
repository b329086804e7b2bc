package unnamed;

import android.view.View;

import java.util.ArrayList;

import moye.sine.market.newui.activity.app.AppUpdateListActivity;

/**
 * Update list of AppUpdateListActivity. 0 (off the UI thread): asks the server which installed
 * apps have updates and hands the list to TaskRunnable 11. 1 (UI thread): the check failed.
 */
public final class UpdateListTask implements Runnable {
    public final AppUpdateListActivity activity;
    public final int kind;

    public UpdateListTask(AppUpdateListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    ArrayList list = MarketApi.getUpdateList(activity);
                    activity.runOnUiThread(new TaskRunnable(11, activity, list));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new UpdateListTask(activity, 1));
                }
                return;
            default:
                if (activity.isDestroyed()) return;
                MarketBase.showToast(0, activity, "加载时出错");
                activity.swipeRefresh.setRefreshing(false);
                activity.progress.setVisibility(View.GONE);
                activity.emptyTip.setVisibility(View.VISIBLE);
        }
    }
}
