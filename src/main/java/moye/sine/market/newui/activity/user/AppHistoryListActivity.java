/*
 * Shows a paged history list of apps in a swipe-to-refresh RecyclerView and loads pages in the
 * background through HistoryLoadTask. Unlike the favourites list, it reads no user id from the
 * intent. onCreate sets up the list, gives MultiCallback kind 13 and a HistoryScrollListener this
 * activity, then calls loadData for the first page. The public items, page, adapter and flag
 * fields let those helpers and the load task reach its state.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.AsyncExecutor;
import unnamed.AppCardAdapter;
import unnamed.HistoryLoadTask;
import unnamed.HistoryScrollListener;
import unnamed.MultiCallback;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;

public class AppHistoryListActivity extends TopBarActivity {
        public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList items = new ArrayList<>();
    public int page = 1;
    public AppCardAdapter adapter = null;
    public boolean noMoreData = false, loading = false;
    public static final int DEFAULT_USER_ID = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("应用足迹");
        
        initViews();
        
        // 设置空数据提示文本
        TextView emptyTip = findViewById(R.id.empty_tip);
        emptyTip.setText("历史记录为空");
        // 初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Declares that adapter changes never alter the RecyclerView's own size, so it can skip
        // requesting a fresh layout of itself on each change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        
        GlideScrollListener.attach(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        
        // 设置上下边距
        int margin = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // The padding leaves space above the first card and below the last; with clipToPadding
        // off, cards still scroll through that padded area instead of being cut off at its edge.
        recyclerView.setPadding(0, margin, 0, margin);
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(
                new MultiCallback(13, this));
        
        // 添加滚动监听器
        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
        
        // 初始加载
        loadData();
    }
    
    public final void loadData() {
        if (!noMoreData && !loading) {
            loading = true;
            findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
            AsyncExecutor.execute(new HistoryLoadTask(this, 0));
        }
    }
}
