package moye.sine.market.newui.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.LoginHistoryScrollListener;
import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.TopBarActivity;
import unnamed.LoginHistoryAdapter;
import unnamed.LoginHistoryLoadTask;

/**
 * Paged list of login records with pull-to-refresh and load-on-scroll.
 */
public class LoginHistoryActivity extends TopBarActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList items = new ArrayList<>();
    public int page = 1;
    public LoginHistoryAdapter adapter = null;
    public boolean loading = false;
    public static final int DEFAULT_ID = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        // Initialize
        initViews();
        setPageName("登录记录");

        recyclerView = findViewById(R.id.recyclerview);
        // Fixed size lets item changes skip measuring the list again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        
        // Swipe
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(
                new MultiCallback(15, this));
        
        // 添加滚动监听器
        recyclerView.addOnScrollListener(new LoginHistoryScrollListener(this));
        
        // 初始加载
        loadData();
    }
    
    /**
     * This list has no end-of-data flag. A call is skipped while loading is true, which is set
     * here before the load is queued, so scroll events that come before it runs queue no other.
     */
    public final void loadData() {
        if (loading) return;
        loading = true;
        AsyncExecutor.execute(new LoginHistoryLoadTask(this, 0));
    }
}
