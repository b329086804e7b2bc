package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;

/**
 * Mode 0 loads the next page of favourites off the UI thread. Mode 1 is the error step and mode 2
 * the result step; both run on the UI thread.
 */
public final class FavouriteLoadTask implements Runnable {
    public final int mode;
    public final AppFavouriteListActivity activity;
    /** List size before the load (result step only). */
    public int sizeBefore;
    public LoadResult result;

    public FavouriteLoadTask(AppFavouriteListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    FavouriteLoadTask done = new FavouriteLoadTask(activity, 2);
                    done.sizeBefore = activity.items.size();
                    // The page counter advances before the call, even if the call fails.
                    done.result = (activity.userId == -1 ? MarketApi.loadFavouriteApps(activity.page++, activity.items)
                            : MarketApi.loadUserFavouriteApps(activity.items, activity.userId, activity.page++));
                    activity.runOnUiThread(done);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new FavouriteLoadTask(activity, 1));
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
