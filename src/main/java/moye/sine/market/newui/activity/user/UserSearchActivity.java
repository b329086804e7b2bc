/*
 * User search screen. onCreate builds the list with an AppListAdapter2 over the shared items list,
 * a refresh callback and a ScrollLoadListener, but it loads nothing by itself. Results only start
 * when search is called with a keyword, which stores the keyword and then runs a TaskRunnable
 * carrying that keyword. The keyword, page and busy flags are public state that the helpers built
 * with this activity share.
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
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.AppListAdapter2;
import unnamed.TaskRunnable;

public class UserSearchActivity extends TopBarActivity {
    /**
     * Final and handed to the adapter, so search results have to be added to this list in place
     * for the adapter to show them.
     */
    public final ArrayList items = new ArrayList();
    public int page = 1;
    /**
     * Null until the first accepted search call; later loads for the same query can read it from
     * here.
     */
    public String keyword = null;
    public AppListAdapter2 adapter = null;
    public boolean refreshing = false;
    public boolean loading = false;
    public TextView emptyView;
    public View loadingView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("搜索用户");
        initViews();

        emptyView = (TextView) findViewById(R.id.empty_tip);
        loadingView = findViewById(R.id.loading_indicator);
        emptyView.setText("没有搜索结果");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        GlideScrollListener.attach(recyclerView);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(20, this));

        recyclerView.addOnScrollListener(new ScrollLoadListener(7, this));

        int spacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        recyclerView.setPadding(0, spacing, 0, spacing);
        recyclerView.setClipToPadding(false);

        adapter = new AppListAdapter2(this, items, true);
        recyclerView.setAdapter(adapter);
    }

    public final void search(String key) {
        // A search made while another is refreshing or loading is dropped without changing
        // keyword. A quick second query during a load is therefore lost and does not replace the
        // first.
        if (refreshing || loading) {
            return;
        }
        loading = true;
        keyword = key;
        loadingView.setVisibility(View.VISIBLE);

        // The key is passed to the task directly as well as being stored in keyword above.
        AsyncExecutor.execute(new TaskRunnable(25, this, key));
    }
}
