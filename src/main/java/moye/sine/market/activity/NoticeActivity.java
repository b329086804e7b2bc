package moye.sine.market.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.OldScreenWork;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.MessageItem;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.NoticeAdapter;

import refresh.SwipeRefreshAction;

import unnamed.AsyncExecutor;

import unnamed.TopBarActivity;

/**
 * Paged notice list that uses the same two scroll triggers as the app list.
 */
public class NoticeActivity extends TopBarActivity{

    public final ArrayList<MessageItem> items = new ArrayList<>();
    public int page = 1;

    public NoticeAdapter adapter = null;
    public boolean loading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_swipe);

        setPageName("通知中心");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        // this is used for performance optimization only.
        // Set this flag only if you are sure that changes in content do not change the layout size
        // of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshAction(2, this));

        // Loads the next page on a drag while the list can no longer scroll down, or on a downward
        // scroll within two items of the end. Both are skipped while swipeRefresh.isRefreshing() is set.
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
     * Only loading is checked; it is set here before the task is queued, so scroll callbacks that
     * come before the task runs queue no other.
     */
    public final void loadMore() {
        if(loading) return;
        loading = true;
        AsyncExecutor.execute(new OldScreenWork(9, this));
    }

}
