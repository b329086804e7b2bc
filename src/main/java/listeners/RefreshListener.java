package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the old lists: the first page again. target is the screen.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int code;
    public final Object target;

    public RefreshListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (code) {
            case 0: { // AppListActivity; while a page is on its way, its arrival stops the spinner
                moye.sine.market.activity.AppListActivity list = (moye.sine.market.activity.AppListActivity) target;
                if (list.requesting) break;
                list.items.clear();
                if (list.adapter != null) list.adapter.notifyDataSetChanged();
                list.page = 1;
                list.loading = false;
                list.loadMore();
                break;
            }
            case 1: { // app/ReplyInfoActivity: the thread again from page 1
                moye.sine.market.activity.app.ReplyInfoActivity thread = (moye.sine.market.activity.app.ReplyInfoActivity) target;
                thread.adapter = null;
                thread.replies.clear();
                thread.loading = false;
                thread.page = 1;
                thread.loadReplies();
                break;
            }
            case 2: { // user/MyReplyActivity: my comments again from page 1
                moye.sine.market.activity.user.MyReplyActivity replies = (moye.sine.market.activity.user.MyReplyActivity) target;
                replies.items.clear();
                if (replies.adapter != null) replies.adapter.notifyDataSetChanged();
                replies.page = 1;
                replies.loading = false;
                replies.loadMore();
                break;
            }
        }
    }
}
