/*
 * Runs a keyword search over apps and shows the results as cards in a pull-to-refresh list. Index
 * 0 of the list holds a blank AppItem added before the adapter exists, and results are kept after
 * it. loadResults starts a background request only when neither the exhausted nor the inFlight
 * flag is set, and restartSearch clears earlier results, resets both flags and the page, then
 * calls loadResults. onCreate itself sends no request.
 */
package moye.sine.market.newui.activity.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.AppItem;
import unnamed.AsyncExecutor;
import unnamed.AppCardAdapter;
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.TaskRunnable;

public class AppSearchActivity extends TopBarActivity {

    public static final int NONE = 0x0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyTip;
    public View loadingIndicator;

    /**
     * Index 0 always holds the blank placeholder added in onCreate; restartSearch removes only
     * what lies after it.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Reset to 1 by restartSearch whenever a new keyword replaces the old one.
     */
    public int page = 1;
    public AppCardAdapter adapter = null;

    /**
     * While either flag is true, loadResults returns without sending anything.
     */
    public boolean exhausted = false;
    public boolean inFlight = false;

    public String keyword;
    /** The search request queued last; TaskRunnable 10 drops the answer of any other. */
    public TaskRunnable request;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);

        setPageName("搜索");
        initViews();

        emptyTip = findViewById(R.id.empty_tip);
        loadingIndicator = findViewById(R.id.loading_indicator);

        emptyTip.setText("没有搜索结果");

        items.add(new AppItem());

        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        //线性布局器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager();
        //设置RecycleView的布局器
        recyclerView.setLayoutManager(layoutManager);
        GlideScrollListener.attach(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Spacing goes above and below the list, and with clipToPadding off the cards still scroll
        // through that space.
        int listSpacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        recyclerView.setPadding(0, listSpacing, 0, listSpacing);
        recyclerView.setClipToPadding(false);

        swipeRefresh = findViewById(R.id.swipe);

        swipeRefresh.setEnabled(true);
        // The swipe-refresh and scroll listeners get this activity so they can call back into it.
        swipeRefresh.setOnRefreshListener(new MultiCallback(8, this));

        recyclerView.addOnScrollListener(new ScrollLoadListener(3, this));

        adapter = new AppCardAdapter(this, items, this);

        recyclerView.setAdapter(adapter);
    }

    public final void loadResults(String text) {
        if (!exhausted && !inFlight) {
            inFlight = true;
            keyword = text;
            loadingIndicator.setVisibility(View.VISIBLE);
            // The assignment is evaluated before execute runs, so request already points at this
            // task by the time it can start.
            AsyncExecutor.execute(request = new TaskRunnable(10, this, text));
        }
    }

    /**
     * Example: with the placeholder and 4 results, oldSize is 5, subList(1, 5) is cleared and
     * notifyItemRangeRemoved(1, 4) is sent, leaving only the placeholder.
     */
    public final void restartSearch(String text) {
        keyword = text;
        // exhausted and inFlight must both be false or the loadResults call below does nothing;
        // page goes back to 1 for the new keyword.
        exhausted = false;
        page = 1;
        int oldSize = items.size();
        if (oldSize > 1) {
            items.subList(1, oldSize).clear();
            adapter.notifyItemRangeRemoved(1, oldSize - 1);
        }
        // A request still in flight is for the old keyword: the new one is sent all the same, and
        // the old one's answer is dropped (TaskRunnable 10).
        inFlight = false;
        loadResults(text);
    }
}
