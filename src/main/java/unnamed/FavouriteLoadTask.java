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
        AppFavouriteListActivity a = this.activity;
        switch (mode) {
            case 0:
                try {
                    FavouriteLoadTask done = new FavouriteLoadTask(a, 2);
                    done.sizeBefore = a.items.size();
                    // The page counter advances before the call, even if the call fails.
                    done.result = (a.userId == -1 ? MarketApi.loadFavouriteApps(a.page++, a.items)
                            : MarketApi.loadUserFavouriteApps(a.items, a.userId, a.page++));
                    a.runOnUiThread(done);
                } catch (Exception e) {
                    e.printStackTrace();
                    a.runOnUiThread(new FavouriteLoadTask(a, 1));
                }
                return;
            case 1:
                MarketBase.showToast(0, a, "加载时出错");
                a.swipeRefreshLayout.setRefreshing(false);
                a.loading = false;
                a.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                return;
            default:
                a.swipeRefreshLayout.setRefreshing(false);
                a.loading = false;
                a.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                // An empty page ends paging until the next refresh; an error is shown.
                if (result.isEmpty()) {
                    a.noMoreData = true;
                } else if (result.isError()) {
                    MarketBase.showToast(0, a, result.message);
                }
                if (a.adapter == null) {
                    a.adapter = new AppCardAdapter(a, a.items);
                    a.recyclerView.setAdapter(a.adapter);
                } else {
                    a.adapter.notifyItemRangeInserted(sizeBefore, a.items.size() - sizeBefore);
                }
                a.findViewById(R.id.empty_tip)
                        .setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
