/*
 * Runs paged app searches. search reads the keyword from the input, empties the results, resets
 * paging to page 1 and calls loadMore, which shows the progress view and queues OldScreenWork code
 * 10 on AsyncExecutor. Input comes through a SearchKeyListener on the text field and an
 * ActionClickListener with code 6 on the icon button. While loading is set, loadMore queues
 * nothing.
 */
package moye.sine.market.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.OldScreenWork;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.AppItem;

import unnamed.AppCardAdapter;

import unnamed.AsyncExecutor;

import actions.ActionClickListener;

import listeners.SearchKeyListener;

import refresh.SwipeRefreshAction;

import unnamed.TopBarActivity;

public class SearchActivity extends TopBarActivity{

    /**
     * Final, and this same instance is passed to the adapter, so search empties it in place.
     */
    public final ArrayList<AppItem> results = new ArrayList<>();
    /**
     * search sets this back to 1 for each new keyword.
     */
    public int page = 1;

    public AppCardAdapter adapter;
    public boolean loading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchInput;
    /**
     * Starts empty, so loadMore does nothing until search has read a non-empty keyword.
     */
    public String keyword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        setPageName("搜索");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        // this is used for performance optimization only.
        // Set this flag only if you are sure that changes in content do not change the layout size
        // of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshAction(3, this));

        adapter = new AppCardAdapter(this,results);
        recyclerView.setAdapter(adapter);

        // Same two next-page triggers as the other lists. Both are skipped while swipeRefresh.isRefreshing() is
        // set.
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
                // With 20 items, a downward scroll whose last visible position is 18 or 19
                // qualifies, since 18 >= 20 - 2.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && dy > 0) {
                    if(!swipeRefresh.isRefreshing() && !loading) loadMore();
                }
            }
        });

        searchInput = findViewById(R.id.edittext);

        searchInput.setOnKeyListener(new SearchKeyListener(this));

        View searchBtn = findViewById(R.id.edittext_icon);
        searchBtn.setOnClickListener(new ActionClickListener(6, this));
    }

    public final void loadMore() {
        if(loading) return;
        // An empty keyword, including one from a search on blank input, queues nothing and leaves
        // the progress view unchanged.
        if(keyword.isEmpty()) return;
        // Set before the task is queued, so scroll callbacks that come before it runs queue no other.
        loading = true;
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new OldScreenWork(10, this));
    }

    public final void search(){
        keyword = searchInput.getText().toString();
        // results.size() is read before clear, so the removed count is the old size; with 12
        // results it covers rows 0 to 11.
        adapter.notifyItemRangeRemoved(0, results.size());
        results.clear();
        // Cleared so that a load still marked active for the old keyword does not block the new
        // one.
        loading = false;
        page = 1;
        loadMore();

        searchInput.clearFocus();
        // getSystemService may return null, hence the check before hiding the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

}
