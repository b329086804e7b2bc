/*
 * Shows a paged list of apps the user has uploaded, in a swipe-to-refresh RecyclerView. onCreate
 * sets the empty-list text, configures the list, hands MultiCallback kind 14 and an
 * UploadListScrollListener this activity, and then triggers the first load. Every load goes
 * through loadData, which shows the loading indicator and queues an UploadLoadTask on
 * AsyncExecutor.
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
import unnamed.MultiCallback;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.UploadLoadTask;
import unnamed.UploadListScrollListener;

public class AppUploadListActivity extends TopBarActivity {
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
        setPageName("上传列表");
        
        initViews();
        
        // 设置空数据提示文本
        TextView emptyTip = findViewById(R.id.empty_tip);
        emptyTip.setText("还没上传过应用");
        // 初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        
        GlideScrollListener.attach(recyclerView);
        // Keeps up to 20 off-screen item views ready to rebind without going through the shared
        // recycled pool; the drawing cache then stores each view as a high-quality bitmap.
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
                new MultiCallback(14, this));
        
        // 添加滚动监听器
        recyclerView.addOnScrollListener(new UploadListScrollListener(this));
        
        // 初始加载
        loadData();
    }
    
    public final void loadData() {
        // Loads run one at a time. loading is set before the task is queued, so a call made while
        // a load is pending, or after noMoreData is set, returns without effect.
        if (!noMoreData && !loading) {
            loading = true;
            findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
            AsyncExecutor.execute(new UploadLoadTask(this, 0));
        }
    }
}
