/*
 * Shows the replies to one comment, identified by "fatherid". The first page is loaded at once
 * through a ReplyLoader. More are loaded by pull-to-refresh and by scrolling near or past the end.
 * The loading flag and swipeRefresh's refreshing state stop a new load while one is running. A
 * result from a child screen clears the list and loads again from page 1.
 */
package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.Comment;

import unnamed.AsyncExecutor;
import unnamed.PrefsHelper;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import listeners.RefreshListener;

import o4.ReplyLoader;

import unnamed.TopBarActivity;

import unnamed.ReplyAdapter;

public class ReplyInfoActivity extends TopBarActivity
{
    public  RecyclerView           recyclerView;
    public  SwipeRefreshLayout     swipeRefresh;
    public  final ArrayList<Comment> replies = new ArrayList<>();
    public  ReplyAdapter adapter = null;
    /**
     * Checked by both scroll paths and by loadReplies before queuing a load.
     */
    public  boolean loading = false;
    /**
     * Starts at 1 and is reset to 1 when a child screen returns.
     */
    public  int     page    = 1;
    public  int     fatherId;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reply_info);
        setPageName("评论详情");
        initViews();

        fatherId = getIntent().getIntExtra("fatherid", -1);
        if (fatherId == -1) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        // Pull-to-refresh is handed to a RefreshListener built with this activity.
        swipeRefresh.setOnRefreshListener(new RefreshListener(1, this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // canScrollVertically(1) is false once the list can move no further down.
                if (!recyclerView.canScrollVertically(1))
                {
                    // Nothing loads while swipeRefresh.isRefreshing() is set or while a load is in progress.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !swipeRefresh.isRefreshing() && !loading) loadReplies();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int                 lastVisibleItem     = linearLayoutManager.findLastVisibleItemPosition();
                // This triggers on downward scrolls once the last visible item reaches the item count minus 2, e.g. from 18
                // when the count is 20.
                if (lastVisibleItem >= linearLayoutManager.getItemCount() - 2 && dy > 0)
                {
                    if (!swipeRefresh.isRefreshing() && !loading) loadReplies();
                }
            }
        });

        // 未登录隐藏发表评论按钮
        if (PrefsHelper.getString("token", "").isEmpty())
            findViewById(R.id.send_reply_btn).setVisibility(View.GONE);

        // The first load is queued with mode 1, while loadReplies below uses mode 0.
        AsyncExecutor.execute(new ReplyLoader(this, 1));
    }

    /**
     * A no-op while loading is set, so overlapping triggers queue at most one loader each time the
     * flag is clear.
     */
    public final void loadReplies() {
        if (loading) return;
        AsyncExecutor.execute(new ReplyLoader(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request and result code. The adapter, list and paging state are reset
        // before the reload, so the fresh load starts empty from page 1.
        adapter = null;
        replies.clear();
        loading = false;
        page = 1;
        loadReplies();
    }

}
