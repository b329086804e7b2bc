/*
 * Lists Comment items with pull-to-refresh. onCreate, both scroll listeners and onActivityResult
 * all go through loadMore, whose loading flag lets only one task be queued at a time. The pull
 * gesture goes to a RefreshListener built with 2 and this activity. The list, adapter, page and
 * loading are public fields; within this class only onActivityResult puts them back to their start
 * values.
 */
package moye.sine.market.activity.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.Comment;

import unnamed.AsyncExecutor;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import listeners.RefreshListener;

import unnamed.TopBarActivity;

import unnamed.ReplyAdapter;

/**
 * Paged reply list with pull-to-refresh. There is no end-of-data flag, so paging stops only
 * through loading or refreshLayout.isRefreshing().
 */
public class MyReplyActivity extends TopBarActivity {
    public static final int NONE = 0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public final ArrayList<Comment> items = new ArrayList<>();
    public ReplyAdapter adapter = null;

    public boolean loading = false;
    public int page = 1;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every result, whatever the request or result code. loading must be cleared
        // before loadMore, since loadMore returns at once while it is true, so an unfinished load
        // would otherwise block the reload. Clearing items and adapter drops what was shown before
        // loadMore runs with page back at 1.
        adapter = null; items.clear(); loading = false; page = 1;
        loadMore();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_swipe);
        setPageName("\u6211\u53d1\u9001\u7684\u8bc4\u8bba");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        (refreshLayout = findViewById(R.id.swipe)).setEnabled(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(2, this));

        // Bottom drags and downward scrolls within the last two items load more, but only while
        // refreshLayout.isRefreshing() and loading are both false. With totalItems 10, lastItem 8 qualifies.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starting a drag at the bottom is the only trigger for a list too short to scroll,
            // since onScrolled then never sees dy > 0.
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 未刷新
                    if (!refreshLayout.isRefreshing()) {
                        // 正在拖动时
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 未加载中，加载避免多次加载
                            if (!loading) {
                                loadMore();
                            }
                        }
                    }
                }
                
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because onCreate installs MyLinearLayoutManager, used here as a
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                // 向下滑动时
                if (dy > 0) {
                    // 最后两个item
                    if (lastItem >= totalItems - 2) {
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

        // loading is still false here, so the guard lets the first request through.
        loadMore();
    }


    /**
     * This shows no progress view. It refuses to queue while loading is already true, and sets
     * loading before it queues.
     */
    public final void loadMore() {
        if (loading) return;
        loading = true;
        // LoginHistoryActivity and UserCoinActivity queue this task class with 15 and 17; this
        // screen uses 16.
        AsyncExecutor.execute(new androidx.activity.OldScreenTask(16, this));
    }
}
