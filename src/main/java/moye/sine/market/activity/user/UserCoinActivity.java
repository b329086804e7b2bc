/*
 * Lists CoinRecord items page by page. onCreate first queues an OldScreenWork task with 15 and
 * this activity, then calls loadMore, which raises the progress view, sets loading and queues an
 * OldScreenTask with 17. The scroll listeners check loading and noMoreData, and the fields they
 * read are public. This class never clears either flag or changes page.
 */
package moye.sine.market.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.OldScreenWork;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.CoinRecord;

import unnamed.AsyncExecutor;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.TopBarActivity;

import adapter.CoinAdapter;

public class UserCoinActivity extends TopBarActivity {
    public static final int NONE = 0;

    public RecyclerView recyclerView;
    public final ArrayList<CoinRecord> items = new ArrayList<>();
    public CoinAdapter adapter = null;

    public int page = 1;
    public boolean noMoreData = false;
    public boolean loading = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coin);
        setPageName("\u91d1\u5e01\u660e\u7ec6");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        // The layout manager measures items afresh each time instead of reusing cached sizes.
        recyclerView.getLayoutManager().setMeasurementCacheEnabled(false);

        // There are two triggers. One is starting a drag at the bottom, which also works on a list
        // too short to scroll. The other is scrolling down while one of the last two positions is
        // visible, such as 28 or 29 of 30 items.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 未加载中，加载避免多次加载
                    if (!loading) {
                        // 正在拖动时
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 未加载完成
                            if (!noMoreData) {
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
                    // 最后两个item
                    if (lastItem >= totalItems - 2) {
                        // 未加载中
                        if (!loading) {
                            // 未加载完成
                            if (!noMoreData) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });

        // Submitted before loadMore, so it is queued ahead of the first page task.
        AsyncExecutor.execute(new OldScreenWork(15, this));
        loadMore();
    }

    /**
     * Only noMoreData is checked here; the loading check lives in the listeners, so a direct call
     * while a load is running queues another task.
     */
    public final void loadMore() {
        // 已全部加载完成
        if (noMoreData) return;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        loading = true; AsyncExecutor.execute(new androidx.activity.OldScreenTask(17, this));
    }
}
