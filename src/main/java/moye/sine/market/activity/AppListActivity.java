package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OldScreenTask;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.AppItem;

import unnamed.AsyncExecutor;

import decoration.DividerDecoration;

import listeners.RefreshListener;

import unnamed.TopBarActivity;

import unnamed.AppCardAdapter;

/**
 * Paged app list filtered by the type and keyword extras. The page, loading and requesting fields
 * hold the paging state for the background loader.
 */
public class AppListActivity extends TopBarActivity{

    public final ArrayList<AppItem> items = new ArrayList<>();
    public int page = 1;
    public int type = -1;
    public String keyword;

    public AppCardAdapter adapter = null;
    public boolean loading = false, requesting = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_swipe);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        keyword = intent.getStringExtra("keyword");
        String title = intent.getStringExtra("title");
        setPageName(title==null ? "" : title);
        initViews();

        // Both extras are required. If either is missing, the screen closes before any view or
        // request is set up. A type of -1 counts as missing.
        if(type == -1 || keyword == null){
            finish();
            return;
        }

        recyclerView = findViewById(R.id.recyclerview);
        // this is used for performance optimization only.
        // Set this flag only if you are sure that changes in content do not change the layout size
        // of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new RefreshListener(0, this));

        // There are two triggers for the next page. One is a drag while the list can no longer
        // scroll down. The other is a downward scroll (dy > 0) that reaches within two items of
        // the end. Both are skipped while swipeRefresh.isRefreshing() is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (!rv.canScrollVertically(1)) {
                    if (!swipeRefresh.isRefreshing() && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if(!loading) loadMore();
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && dy > 0) {
                    if(!swipeRefresh.isRefreshing() && !loading) loadMore();
                }
            }
        });

        // Loads the first page as soon as the screen opens.
        loadMore();
    }

    /**
     * Both flags are checked. requesting is set here, before the task is queued, so repeated
     * scroll callbacks queue only one load until it is cleared again.
     */
    public final void loadMore(){
        if(loading || requesting) return;
        requesting = true;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new OldScreenTask(8, this));
    }

}
