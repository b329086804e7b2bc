/*
 * Shows a list titled as the user's own reviews. It is built the same way as the reply list:
 * onCreate sets up the RecyclerView, attaches a refresh callback and a ReviewListScrollListener
 * that both receive this activity, and then calls loadReviews. loadReviews starts a
 * ReviewListLoader only when no refresh or load is running. The public items, page and flag fields
 * are the state that these helpers share with the activity.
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

import unnamed.ReviewListLoader;
import unnamed.ReviewListScrollListener;
import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.UserReviewAdapter;

public class MyReviewListActivity extends TopBarActivity {

    /**
     * The field is final, so the list instance is fixed for the activity's lifetime and only its
     * contents are added to or cleared.
     */
    public final ArrayList items = new ArrayList();

    public UserReviewAdapter task = null;
    /**
     * These two flags together make up the busy guard checked at the top of loadReviews.
     */
    public boolean refreshing = false;
    public boolean loading = false;
    public int page = 1;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        setPageName("我的评价");
        initViews();

        ((TextView) findViewById(R.id.empty_tip)).setText("暂无评价");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        GlideScrollListener.attach(recyclerView);

        // Up to 20 detached item views are cached, and their drawing cache is kept at high
        // quality, to make scrolling back smoother.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int spacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // Top and bottom padding of list_spacing, with clipping off, leaves a gap before the first
        // review and after the last one without stopping scrolling under it.
        recyclerView.setPadding(0, spacing, 0, spacing);
        recyclerView.setClipToPadding(false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(17, this));

        recyclerView.addOnScrollListener(new ReviewListScrollListener(this));

        loadReviews();
    }

    public final void loadReviews() {
        if (refreshing || loading)
            return;
        // loading is raised and the indicator shown before the background task is queued, so a
        // second trigger during the load returns early.
        loading = true;
        findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);

        // The loader receives this activity, which lets it update items and the flags; loading
        // stays true until something outside this method clears it.
        AsyncExecutor.execute(new ReviewListLoader(this, 0));
    }
}
