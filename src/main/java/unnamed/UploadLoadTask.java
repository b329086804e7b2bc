package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.AppUploadListActivity;

/**
 * Mode 0 loads the next page of own uploads off the UI thread. Mode 1 is the error step and mode 2
 * the result step; both run on the UI thread.
 */
public final class UploadLoadTask implements Runnable {
    public final int mode;
    public final AppUploadListActivity activity;
    /** List size before the load (result step only). */
    public int sizeBefore;
    public LoadResult result;

    public UploadLoadTask(AppUploadListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    UploadLoadTask done = new UploadLoadTask(activity, 2);
                    done.sizeBefore = activity.items.size();
                    // The page counter advances before the call, even if the call fails.
                    done.result = MarketApi.loadUploads(activity.page++, activity.items);
                    activity.runOnUiThread(done);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new UploadLoadTask(activity, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, activity, "加载时出错");
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                return;
            default:
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                // An empty page ends paging until the next refresh; an error is shown.
                if (result.isEmpty()) {
                    activity.noMoreData = true;
                } else if (result.isError()) {
                    MarketBase.showToast(0, activity, result.message);
                }
                if (activity.adapter == null) {
                    activity.adapter = new AppCardAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyItemRangeInserted(sizeBefore, activity.items.size() - sizeBefore);
                }
                activity.findViewById(R.id.empty_tip)
                        .setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
