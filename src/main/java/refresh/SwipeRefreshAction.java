/*
 * Restarts the list of one of three screens from page 1 when the user pulls to refresh. code
 * selects the screen type and target is cast to it, so the two must match or the cast throws
 * ClassCastException. Each case empties the screen's list, tells its adapter, sets page back to 1,
 * clears loading and calls the screen's own loadMore; any other code does nothing.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the old lists: the first page again. target is the screen.
 */
public final class SwipeRefreshAction implements SwipeRefreshLayout.OnRefreshListener {

    public final int code;
    public final Object target;

    public SwipeRefreshAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (code) {
            case 2: { // NoticeActivity
                moye.sine.market.activity.NoticeActivity notices = (moye.sine.market.activity.NoticeActivity) target;
                notices.items.clear();
                if (notices.adapter != null) notices.adapter.notifyDataSetChanged();
                notices.page = 1;
                notices.loading = false;
                notices.loadMore();
                break;
            }
            case 3: { // SearchActivity: the same keyword again from page 1; nothing to do before a search
                moye.sine.market.activity.SearchActivity search = (moye.sine.market.activity.SearchActivity) target;
                // With no keyword there is nothing to fetch, so only the spinner started by the
                // pull is stopped.
                if (search.keyword.isEmpty()) {
                    search.swipeRefresh.setRefreshing(false);
                    break;
                }
                // The removed count is read before clear empties the list, e.g. 20 results give a
                // range of 20 items from position 0.
                search.adapter.notifyItemRangeRemoved(0, search.results.size());
                search.results.clear();
                search.page = 1;
                search.loading = false;
                search.loadMore();
                break;
            }
            case 4: { // user/MyBuyAppActivity: the bought apps again from page 1
                moye.sine.market.activity.user.MyBuyAppActivity bought = (moye.sine.market.activity.user.MyBuyAppActivity) target;
                bought.items.clear();
                if (bought.adapter != null) bought.adapter.notifyDataSetChanged();
                bought.page = 1;
                bought.loading = false;
                bought.loadMore();
                break;
            }
        }
    }
}
