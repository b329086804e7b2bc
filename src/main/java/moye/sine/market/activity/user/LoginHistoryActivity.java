/*
 * Lists LoginRecord items in a RecyclerView, loading them through a task that loadMore queues on
 * AsyncExecutor. Two scroll triggers call loadMore when the bottom is near, and each checks
 * loading and noMoreData first. loadMore itself checks only noMoreData, then raises the progress
 * view and sets loading. The list, adapter, page and both flags are public fields, and this class
 * never clears loading or changes page itself.
 */
package moye.sine.market.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LoginRecord;

import unnamed.AsyncExecutor;
import unnamed.PrefsHelper;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.TopBarActivity;

import unnamed.LoginHistoryAdapter;

public class LoginHistoryActivity extends TopBarActivity {
    public static final int NONE = 0;

    public RecyclerView recyclerView;

    public final ArrayList<LoginRecord> items = new ArrayList<>();
    public LoginHistoryAdapter adapter = null;

    public int page = 1;
    /**
     * Once true, loadMore and both listeners stop asking for pages; nothing in this class sets it.
     */
    public boolean noMoreData = false;
    public boolean loading = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_recycler);
        setPageName("\u767b\u5f55\u8bb0\u5f55");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        Toast.makeText(this, "\u957f\u6309\u53ef\u4ee5\u8e22\u51fa", Toast.LENGTH_SHORT).show();

        // A drag that starts at the bottom covers a list too short to scroll, where onScrolled
        // never reports dy > 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 未加载中，加载避免多次加载
                    if (!loading) {
                        // 正在拖动时
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 未加载完成
                            if (!noMoreData) {
                                loadMore();
                            }
                        }
                    }
                }

            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 20 items, a visible last position of 18 or 19 meets lastItem >= totalItems
                // - 2, so the next page is asked for just before the end.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                // 向下滑动时
                if (dy > 0) {
                    // 最后两个item
                    if (lastItem >= totalItems - 2) {
                        // 未加载中
                        if (!loading) {
                            // 未加载完成
                            if (!noMoreData) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });

        // The first page is queued before the token check, so with no stored token one task is
        // still queued before finish.
        loadMore();
        if (PrefsHelper.getString("token", "").isEmpty()) finish();
    }


    /**
     * Once noMoreData is set this does nothing. Otherwise it shows the progress view
     * and sets loading before queueing the task.
     */
    public final void loadMore() {
        // 已全部加载完成
        if (noMoreData) return;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        loading = true;
        // MyReplyActivity and UserCoinActivity queue the same task class with 16 and 17; only the
        // number and the activity differ.
        AsyncExecutor.execute(new androidx.activity.OldScreenTask(15, this));
    }
}
