/*
 * Shows the user's report list. onCreate looks up the list, the swipe layout, the loading
 * indicator and the empty tip, attaches a ScrollLoadListener and a refresh callback that both get
 * this activity, and then starts the first load. loadReports marks the screen busy, shows the
 * indicator and starts a ReportListLoader. finishLoading undoes that busy state and decides
 * whether the empty tip is shown. Loads are therefore expected to run as a loadReports,
 * finishLoading pair.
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

import unnamed.ReportAdapter;
import unnamed.AsyncExecutor;
import unnamed.ReportListLoader;
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;

public class ReportListActivity extends TopBarActivity {

    /**
     * Final, so the list finishLoading checks is always the same instance that the loader and
     * adapter work with.
     */
    public final ArrayList items = new ArrayList();

    public ReportAdapter adapter;
    public boolean refreshing = false;
    public boolean loading = false;
    public int page = 1;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Kept in a field so that loadReports and finishLoading can switch the same indicator on and
     * off.
     */
    public View loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("我的举报");
        initViews();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        loadingView = findViewById(R.id.loading_indicator);
        emptyView = (TextView) findViewById(R.id.empty_tip);
        emptyView.setText("没举报过呢");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        GlideScrollListener.attach(recyclerView);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.addOnScrollListener(new ScrollLoadListener(6, this));

        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(19, this));

        loadReports();
    }

    public final void loadReports() {
        // A refresh or load already in progress makes this call a no-op, so at most one
        // ReportListLoader runs at a time.
        if (refreshing || loading) {
            return;
        }
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new ReportListLoader(this, 0));
    }

    /**
     * Puts back the idle state that loadReports set up: it clears loading, stops the swipe spinner
     * and hides the indicator. It leaves refreshing unchanged.
     */
    public final void finishLoading() {
        loading = false;
        swipeRefresh.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        // The empty tip appears only when the list has no items after loading; for example, a
        // first load that returns nothing shows the tip.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
