/*
 * Shows a list titled as the user's own comments. onCreate builds the RecyclerView and gives this
 * activity to a swipe-refresh callback and a scroll listener, then starts the first load.
 * loadReplies is the one place here that starts a ReplyListLoadTask, and it is guarded by the
 * refreshing and loading flags so loads never overlap. The page counter, the item list and both
 * flags are public, so the helpers built with `this` can read and change them.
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
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.ReplyListLoadTask;
import unnamed.ReplyListScrollListener;
import unnamed.ReplyAdapter;

public class MyReplyListActivity extends TopBarActivity {

    /**
     * Final, so the field can never point at another list and every holder of it keeps seeing the
     * same instance; only its contents change.
     */
    public final ArrayList items = new ArrayList();

    public ReplyAdapter task = null;
    /**
     * If either flag is true, loadReplies returns at once and starts nothing.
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
        setPageName("我的评论");
        initViews();

        ((TextView) findViewById(R.id.empty_tip)).setText("暂无评论");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        GlideScrollListener.attach(recyclerView);

        // Keeps up to 20 off-screen item views ready and caches their drawing, so scrolling back
        // does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int spacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // With clipToPadding false, the spacing only sits above the first item and below the last
        // one, and items still scroll through the padded area.
        recyclerView.setPadding(0, spacing, 0, spacing);
        recyclerView.setClipToPadding(false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(16, this));

        recyclerView.addOnScrollListener(new ReplyListScrollListener(this));

        loadReplies();
    }

    public final void loadReplies() {
        if (refreshing || loading)
            return;
        // Set before the task is queued, so a refresh or scroll event that arrives while the task
        // runs hits the guard above.
        loading = true;
        findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);

        // loadReplies never resets loading, so a later call starts a new load only after loading
        // has been set back to false elsewhere.
        AsyncExecutor.execute(new ReplyListLoadTask(this, 0));
    }
}
