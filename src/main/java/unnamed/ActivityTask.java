/*
 * Runs page loading for a list activity: kind 0 fetches a page off the UI thread and hands the
 * result back to it, and any other kind shows an error toast and ends the load.
 */
package unnamed;

import moye.sine.market.newui.activity.PageListActivity;

public final class ActivityTask implements Runnable{
    public final int kind;
    public final PageListActivity activity;
    public ActivityTask(PageListActivity activity,int kind){
        this.kind=kind;
        this.activity=activity;
    }
    @Override
    public final void run() {
        switch(kind){
            case 0: {
                final PageListActivity activity=this.activity;
                try {
                    final int beforeSize = activity.items.size();
                    // page++ passes the current page number and advances it before the load runs,
                    // so the next call asks for the following page even if this one throws.
                    final LoadResult result = MarketApi.loadPages(activity.page++, activity.items);
                    activity.runOnUiThread(new LoadResultTask(beforeSize,1, activity,result));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A kind-1 task reaches the default branch, so the toast and onLoadFinished
                    // run on the UI thread.
                    activity.runOnUiThread(new ActivityTask(activity,1));
                }
                return;
            }
            default: {
                final PageListActivity activity=this.activity;
                MarketBase.showToast(0, activity, "加载时出错");
                activity.onLoadFinished();
            }
        }
    }
}
