/*
 * Shows a paged list of favourited apps in a swipe-to-refresh RecyclerView. onCreate reads the
 * target user id from the intent, sets up the list and refresh views, attaches a scroll listener
 * that receives this activity, and then calls loadData once. loadData is gated by the noMoreData
 * and loading flags and queues a FavouriteLoadTask on AsyncExecutor. That task also receives this
 * activity, so it can reach the public fields such as items, page and adapter.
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

import unnamed.FavouriteScrollListener;
import unnamed.FavouriteLoadTask;
import unnamed.AsyncExecutor;
import unnamed.AppCardAdapter;
import unnamed.MultiCallback;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;

public class AppFavouriteListActivity extends TopBarActivity {
        public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList items = new ArrayList<>();
    public int page = 1;
    public AppCardAdapter adapter = null;
    /**
     * loading is set true before a load is queued, so repeated calls such as a burst of scroll
     * events do not queue a second task; nothing in this class resets either flag.
     */
    public boolean noMoreData = false, loading = false;
    public static final int DEFAULT_USER_ID = 0;
    /**
     * Stays -1 until onCreate reads the userid extra, and remains -1 when the intent carries none.
     */
    public int userId = -1;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("收藏列表");
        
        initViews();
        
        // 获取传入的用户ID
        userId = getIntent().getIntExtra("userid", -1);
        
        // 设置空数据提示文本
        TextView emptyTip = findViewById(R.id.empty_tip);
        emptyTip.setText("还没收藏过应用");
        // 初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        
        GlideScrollListener.attach(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        
        // 设置上下边距
        int margin = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        recyclerView.setPadding(0, margin, 0, margin);
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(
                new MultiCallback(12, this));
        
        // 添加滚动监听器
        recyclerView.addOnScrollListener(new FavouriteScrollListener(this));
        
        // 初始加载
        loadData();
    }
    
    public final void loadData() {
        if (!noMoreData && !loading) {
            loading = true;
            findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
            AsyncExecutor.execute(new FavouriteLoadTask(this, 0));
        }
    }
}
