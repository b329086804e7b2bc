/*
 * Loads an app's reviews page by page. loadMore claims the next page number and asks
 * MarketApi.loadReviews for it on AsyncExecutor, and the answer is handed back on the UI thread to
 * showPage, which appends it to items and binds the adapter. The loadingMore and reachedEnd flags,
 * shared by loadMore, showPage and the refresh listener, stop loadMore while a request is running
 * or after an unsuccessful page; a refresh clears both and starts again from page 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.review.CreateReviewActivity;
import moye.sine.market.view.MyLinearLayoutManager;

/**
 * Page 0 of the app detail pager: the reviews of the app appId (GET review/list), paged at the
 * bottom (ScrollLoadListener 8), with pull to refresh; rows vote (VoteRunnable 0) and delete one's
 * own review (BooleanActionListener 1); the top button writes a review (CreateReviewActivity).
 */
public class AppLeadingPageFragment extends ReviewListFragment {
    public int appId = -1;
    public final ArrayList items = new ArrayList();
    public int page = 1;
    public UserReviewAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingIndicator;
    public View emptyTip;

    public AppLeadingPageFragment() {
    }

    /**
     * The id also goes into the arguments because onCreate reads it back from there, which a
     * fragment rebuilt through the no-argument constructor relies on.
     */
    public AppLeadingPageFragment(int appId) {
        this.appId = appId;
        Bundle args = new Bundle();
        args.putInt("app_id", appId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) appId = getArguments().getInt("app_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_app_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefresh = view.findViewById(R.id.swipe);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        emptyTip = view.findViewById(R.id.empty_tip);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        recyclerView.addOnScrollListener(new ScrollLoadListener(8, this));
        // Both flags are cleared because loadMore returns at once while either is set.
        swipeRefresh.setOnRefreshListener(() -> {
            items.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            page = 1;
            reachedEnd = false;
            loadingMore = false;
            loadMore();
        });
        View write = view.findViewById(R.id.write_review_btn);
        write.setOnTouchListener(new MineTouchListener());
        write.setOnClickListener(v -> startActivity(
                new Intent(requireContext(), CreateReviewActivity.class).putExtra("appid", (long) appId)));
        loadMore();
    }

    @Override
    public void loadMore() {
        if (loadingMore || reachedEnd || !isAdded()) return;
        loadingMore = true;
        loadingIndicator.setVisibility(View.VISIBLE);
        // The current number is captured and page moves on, e.g. the first call requests page 1
        // and leaves page at 2.
        int requested = page++;
        AsyncExecutor.execute(() -> {
            ArrayList list = new ArrayList();
            LoadResult result;
            try {
                result = MarketApi.loadReviews(list, requested, appId);
            } catch (Exception e) {
                e.printStackTrace();
                result = LoadResult.error(e.getMessage());
            }
            // result is assigned in two branches, so a single-assignment copy is needed for the
            // lambda to capture it.
            LoadResult outcome = result;
            Activity activity = getActivity();
            // A null activity means the fragment is detached; the page is then dropped.
            if (activity != null) activity.runOnUiThread(() -> showPage(list, outcome));
        });
    }

    /** UI thread: appends a loaded page; an empty or failed page ends paging until a refresh. */
    public void showPage(ArrayList list, LoadResult result) {
        // The view can be gone by the time the answer arrives, leaving nothing to update.
        if (!isAdded() || getView() == null) return;
        loadingMore = false;
        swipeRefresh.setRefreshing(false);
        loadingIndicator.setVisibility(View.GONE);
        if (!result.isSuccess()) reachedEnd = true;
        if (result.isError()) MarketBase.showToast(0, requireContext(), result.message);
        items.addAll(list);
        // The adapter is built on the first answer over the same items list, so later pages only
        // need a notify.
        if (adapter == null) {
            adapter = new UserReviewAdapter(requireContext(), this, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
