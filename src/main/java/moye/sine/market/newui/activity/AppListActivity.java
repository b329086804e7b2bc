/*
 * Shows a paged list of apps, filtered either by tag id or by search keyword, both passed in the
 * Intent. onCreate checks the extras, sets up the RecyclerView and pull-to-refresh, then calls
 * requestLoad, which sets isLoading and queues a DelayedTask on AsyncExecutor. fetchPage appends
 * the next page to the shared items list and advances page. finishLoading clears the loading flags
 * and shows or hides the empty tip. isLoading and isEnd together keep requestLoad from starting
 * overlapping or useless loads.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.MarketApi;
import unnamed.AsyncExecutor;
import unnamed.AppCardAdapter;
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.DelayedTask;
import unnamed.LoadResult;

public class AppListActivity extends TopBarActivity {

    public static final int DEFAULT_STATE = 0x0;
    /**
     * fetchPage adds parsed app entries here, and finishLoading uses its emptiness to decide
     * whether to show the empty tip.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * The next page to request, starting at 1; fetchPage reads the current value and increments
     * it, so each call asks for a new page even when the request fails.
     */
    public int page = 1;
    /**
     * -1 means no valid type was passed; fetchPage treats 0 as tag mode and 1 as search mode.
     */
    public int type = -1;
    public String keyword;
    /**
     * Nothing in this class sets isEnd; once it is true, requestLoad returns at once.
     */
    public boolean isEnd = false;
    public boolean isLoading = false;

    public RecyclerView recyclerView;
    public AppCardAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View loadingIndicator;
    public TextView emptyTip;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        keyword = intent.getStringExtra("keyword");

        String title = intent.getStringExtra("title");
        setPageName(title != null ? title : "");
        // The title and base views are set before the extras are checked, so a rejected launch
        // still runs initViews before it finishes.
        initViews();

        // Both the type and keyword extras are required; without either, the activity closes
        // before any list view is looked up, so those fields stay null.
        boolean shouldLoad = (type != -1 && keyword != null);
        if (!shouldLoad) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.recyclerview);
        swipeRefreshLayout = findViewById(R.id.swipe);
        loadingIndicator = findViewById(R.id.loading_indicator);
        emptyTip = findViewById(R.id.empty_tip);

        emptyTip.setText("列表为空");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        GlideScrollListener.attach(recyclerView);
        // Keeps 20 off-screen item views before recycling, which cuts rebinding when the user
        // scrolls back and forth.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int dp = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // The same spacing is used as top and bottom padding, and clipToPadding false lets items
        // scroll through that padding instead of being cut at its edge.
        recyclerView.setPadding(0, dp, 0, dp);
        recyclerView.setClipToPadding(false);

        recyclerView.addOnScrollListener(new ScrollLoadListener(0x1, this));

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new MultiCallback(0x2, this));

        requestLoad();
    }

    public final LoadResult fetchPage() {
        switch (type) {
            case -1:
                return LoadResult.empty();

            case 0:
                // Post-increment: with page at 1, tagPage is 1 and page becomes 2 before the
                // request, so a failed request still moves on to the next page on the next call.
                int tagPage = page++;
                // In tag mode, keyword holds a numeric tag id. A non-numeric value throws
                // NumberFormatException here, outside the try block, so it is not turned into an
                // error result.
                int tagId = Integer.parseInt(keyword);
                ArrayList tagItems = items;
                String tagEndpoint = "app/list?tag=" + tagId + "&page=" + tagPage;
                try {
                    ApiResponse response = MarketApi.requestGet(tagEndpoint);

                    // A failed response returns its own message as the error; a missing body or a
                    // null data field is reported as No data.
                    if (!response.success) {
                        return LoadResult.error((String) response.message);
                    }

                    JSONObject json = response.json;
                    if (json == null || json.isNull("data")) {
                        return LoadResult.error("No data");
                    }

                    JSONObject data = json.getJSONObject("data");
                    JSONArray appList = data.getJSONArray("list");

                    // An empty page returns LoadResult.empty and adds nothing to items.
                    if (appList.length() < 1) {
                        return LoadResult.empty();
                    }

                    for (int i = 0; i < appList.length(); i++) {
                        JSONObject item = appList.getJSONObject(i);
                        tagItems.add(MarketApi.parseAppItem(item));
                    }

                    return LoadResult.success();
                } catch (Exception e) {
                    e.printStackTrace();
                    return LoadResult.error(e.getMessage());
                }

            case 1:
                // Search mode passes the same post-incremented page counter and the shared items
                // list to MarketApi.searchApps and returns its result unchanged.
                return MarketApi.searchApps(page++, keyword, items);

            default:
                return LoadResult.empty();
        }
    }

    public final void requestLoad() {
        // Returns without doing anything while a load is running or after the end is reached, so
        // repeated scroll or refresh triggers do not start overlapping fetches.
        if (isEnd || isLoading) return;

        // isLoading is set on the calling thread before the task is queued, so a second call made
        // right after this one already sees the flag.
        isLoading = true;
        loadingIndicator.setVisibility(View.VISIBLE);

        AsyncExecutor.execute(new DelayedTask(0x9, this));
    }

    public final void finishLoading() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        loadingIndicator.setVisibility(View.GONE);
        // The empty tip shows only when items holds nothing, for example after a first page that
        // came back as an empty list.
        emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
