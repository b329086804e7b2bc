/*
 * Shows a paged list with pull-to-refresh in a RecyclerView. onCreate binds the views, attaches a
 * scroll listener and a refresh callback, then starts the first load. loadData checks the noMore
 * and loading flags, shows the progress view and queues an ActivityTask on AsyncExecutor.
 * onLoadFinished clears the flag and the indicators, and shows the empty tip when items is still
 * empty.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.ActivityTask;
import unnamed.AsyncExecutor;
import unnamed.GlideScrollListener;
import unnamed.MultiCallback;
import unnamed.PageListAdapter;
import unnamed.ScrollLoadListener;
import unnamed.TopBarActivity;

public class PageListActivity extends TopBarActivity {
    public static final int DEFAULT_MODE = 0;

    public final ArrayList items = new ArrayList();
    public PageListAdapter adapter;
    public int page = 1;
    /**
     * Together with loading, this gates loadData. While a load runs, or after the last page,
     * further calls return at once.
     */
    public boolean noMore = false;
    public boolean loading = false;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingView;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("专题列表");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        swipeRefresh = findViewById(R.id.swipe);
        loadingView = findViewById(R.id.loading_indicator);
        emptyView = findViewById(R.id.empty_tip);

        // 配置RecyclerView
        recyclerView.setHasFixedSize(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        GlideScrollListener.attach(recyclerView);

        recyclerView.setItemViewCacheSize(20);  // 增加预缓存数量
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.addOnScrollListener(new ScrollLoadListener(2, this));

        swipeRefresh.setEnabled(true);

        // 下拉刷新
        swipeRefresh.setOnRefreshListener(new MultiCallback(6, this));
        // The first request is made only after the views are bound, because loadData touches
        // loadingView.
        loadData();
    }

    // 加载数据
    public final void loadData() {

        // A reload must reset noMore first, or this returns without loading anything.
        if (noMore || loading) return;

        loading = true;
        // The loading flag is set before the task is queued, so a second scroll event arriving
        // meanwhile is ignored.
        loadingView.setVisibility(View.VISIBLE);

        AsyncExecutor.execute(new ActivityTask(this, PageListActivity.DEFAULT_MODE));
    }

    public final void onLoadFinished() {
        loading = false;
        swipeRefresh.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        // The empty tip is decided only when a load finishes, so it stays hidden while the first
        // request is still running.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
