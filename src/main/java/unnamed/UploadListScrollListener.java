package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.newui.activity.user.AppUploadListActivity;

/**
 * 上传列表滚动监听器
 * 用于监听RecyclerView的滚动事件，当用户滚动到列表底部时触发数据加载
 */
public final class UploadListScrollListener extends RecyclerView.OnScrollListener {

    public final AppUploadListActivity activity;

    public UploadListScrollListener(AppUploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        /// 检查是否滚动到列表底部且处于拖动状态且不在刷新中且不是最后一页
        if (!recyclerView.canScrollVertically(1)) {
            // This loads only when the list is at the bottom and a new drag starts, with no
            // refresh running and more pages left.
            if (!activity.swipeRefreshLayout.isRefreshing() && newState == RecyclerView.SCROLL_STATE_DRAGGING && !activity.noMoreData) {
                /// 加载更多数据
                activity.loadData();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Loading starts once the last visible row is at least the row count minus 2. For example,
        // 20 rows trigger from 18, and only while scrolling down.
        var layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        /// 检查是否接近列表底部（距离底部2项时触发）
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            /// 只有在向下滚动时才触发加载
            if (dy > 0 && !activity.swipeRefreshLayout.isRefreshing()) {
                /// 不是最后一页时才加载更多数据
                if (!activity.noMoreData) {
                    activity.loadData();
                }
            }
        }
    }
}
