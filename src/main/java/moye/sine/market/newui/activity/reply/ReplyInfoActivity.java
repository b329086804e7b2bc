/*
 * Shows the replies under one parent comment, whose id arrives as the "fatherid" extra; without it
 * the activity finishes before any view is set up. Pull-to-refresh and scroll listeners are given
 * this activity, and the requesting flag guards the first load so a new request is not started
 * while one is running. The first batch is fetched in the background by ReplyLoadTask, with the
 * refresh spinner shown during it.
 */
package moye.sine.market.newui.activity.reply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.ReplyLoadTask;
import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.TopBarActivity;
import unnamed.ReplyAdapter;

public class ReplyInfoActivity extends TopBarActivity {

    public static final int NONE = 0x0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingIndicator;
    public TextView emptyTip;

    /**
     * Raw list of loaded replies; nothing is added to it in onCreate.
     */
    public final ArrayList replies = new ArrayList<>();

    public ReplyAdapter adapter = null;

    /**
     * exhausted, requesting and page track loading state; onCreate sets only requesting.
     */
    public boolean exhausted = false;
    public boolean requesting = false;
    public int page = 1;

    /**
     * -1 means the extra was missing and the activity finishes.
     */
    public int fatherId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);

        fatherId = getIntent().getIntExtra("fatherid", -1);

        if (fatherId == -1) {
            finish();
            return;
        }

        setPageName("评论详情");
        initViews();

        emptyTip = findViewById(R.id.empty_tip);
        loadingIndicator = findViewById(R.id.loading_indicator);
        // Sets the empty text to "no replies".
        emptyTip.setText("没有回复");

        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        //线性布局器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager();
        //设置RecycleView的布局器
        recyclerView.setLayoutManager(layoutManager);
        int listSpacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        recyclerView.setPadding(0, listSpacing, 0, listSpacing);
        // With clipToPadding off, replies scroll through the top and bottom spacing instead of
        // being cut at it.
        recyclerView.setClipToPadding(false);

        swipeRefresh = findViewById(R.id.swipe);

        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(10, this));

        recyclerView.addOnScrollListener(new ScrollLoadListener(4, this));

        // The flag is set before the task is queued, so a scroll or pull event arriving meanwhile
        // sees a request as already running.
        if (!requesting) {
            requesting = true;
            // Starts the spinner by hand, since setRefreshing(true) does not call the refresh
            // listener.
            swipeRefresh.setRefreshing(true);
            AsyncExecutor.execute(new ReplyLoadTask(this, 1));
        }
    }

}
