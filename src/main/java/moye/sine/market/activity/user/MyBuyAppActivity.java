package moye.sine.market.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.OldScreenWork;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.AppItem;

import unnamed.AsyncExecutor;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.TopBarActivity;

import refresh.SwipeRefreshAction;

import unnamed.AppCardAdapter;

/**
 * Paged list with pull-to-refresh. It has no noMoreData flag, so further pages are gated only by
 * loading and refreshLayout.isRefreshing().
 */
public class MyBuyAppActivity extends TopBarActivity {
    public static final int NONE = 0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public final ArrayList<AppItem> items = new ArrayList<>();
    public int page = 1;
    public AppCardAdapter adapter = null;

    public boolean loading = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_swipe);
        setPageName("\u6211\u8d2d\u4e70\u7684\u5e94\u7528");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        (refreshLayout = findViewById(R.id.swipe)).setEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshAction(4, this));

        // A drag at the bottom or a downward scroll near the end loads the next page, but only
        // while refreshLayout.isRefreshing() is false and loading is false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 未刷新
                    if (!refreshLayout.isRefreshing()) {
                        // 正在拖动时
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 未加载中
                            if (!loading) {
                                loadMore();
                            }
                        }
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                // 向下滑动时
                if (dy > 0) {
                    // 最后一个item
                    if (lastItem >= totalItems - 1) {
                        // 未刷新
                        if (!refreshLayout.isRefreshing()) {
                            // 未加载中
                            if (!loading) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });

        loadMore();
    }


    /**
     * Only loading guards this; it is set here before the task is queued. The method shows the
     * progress view and queues the task.
     */
    public final void loadMore() {
        // 已经开始加载
        if (loading) return;
        loading = true;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new OldScreenWork(14, this));
    }
}
