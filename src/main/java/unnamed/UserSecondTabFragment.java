/*
 * Loads a user's apps page by page on AsyncExecutor and appends each page to items on the UI
 * thread, creating the AppCardAdapter with the first result. loadData blocks overlapping requests
 * through loading and stops once noMoreData is set. The scroll listener, the swipe refresh and
 * onViewCreated all call it, and a refresh resets the list, page and flags first. Subclasses
 * override only loadPage and emptyText, which is how UserThirdTabFragment reuses the whole paging
 * flow.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

/**
 * Second page of a user's profile: the apps the user uploaded, paged. UserThirdTabFragment shows
 * the user's favourites the same way.
 */
public class UserSecondTabFragment extends PagedListFragment {
    /**
     * Owned here and handed to the adapter by reference, so addAll followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    public final ArrayList items = new ArrayList();
    public int userId;
    /**
     * The next page to request, starting at 1; loadData reads it and then increments it.
     */
    public int page = 1;
    public boolean noMoreData = false;
    public AppCardAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingIndicator;
    public TextView emptyTip;

    public UserSecondTabFragment() {
    }

    /**
     * The id travels in the arguments Bundle, and onViewCreated reads it back into userId before
     * the first load.
     */
    public UserSecondTabFragment(int userId) {
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        setArguments(args);
    }

    /** Loads one page into list, off the UI thread. */
    public LoadResult loadPage(ArrayList list, int page) {
        return MarketApi.loadAppsByUser(list, page, userId);
    }

    public String emptyText() {
        return "还没上传过应用";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_user_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be set before loadData, whose worker reads userId through loadPage.
        userId = requireArguments().getInt("user_id");
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefresh = view.findViewById(R.id.swipe);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        emptyTip = view.findViewById(R.id.empty_tip);
        emptyTip.setText(emptyText());
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        recyclerView.addOnScrollListener(new ScrollLoadListener(10, this));
        // loading is forced to false so the refresh is not blocked by an earlier request that has
        // not finished; page restarts at 1.
        swipeRefresh.setOnRefreshListener(() -> {
            items.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            page = 1;
            noMoreData = false;
            loading = false;
            loadData();
        });
        loadData();
    }

    @Override
    public void loadData() {
        if (loading || noMoreData || !isAdded()) return;
        loading = true;
        loadingIndicator.setVisibility(View.VISIBLE);
        // The page number is taken and advanced before the request, so after page 1 is asked for,
        // page is already 2. A failed page is not requested again until a refresh.
        int requested = page++;
        AsyncExecutor.execute(() -> {
            ArrayList list = new ArrayList();
            LoadResult result;
            try {
                // Any exception becomes an error result, so a failure still reaches showPage and
                // clears loading while the activity is attached.
                result = loadPage(list, requested);
            } catch (Exception e) {
                e.printStackTrace();
                result = LoadResult.error(e.getMessage());
            }
            LoadResult outcome = result;
            Activity activity = getActivity();
            // If the fragment has been detached by now, the page is dropped and loading stays
            // true.
            if (activity != null) activity.runOnUiThread(() -> showPage(list, outcome));
        });
    }

    /** UI thread: appends a loaded page; an empty page ends paging until a refresh. */
    public void showPage(ArrayList list, LoadResult result) {
        // The view may be gone when the worker finishes; returning here leaves loading and the
        // indicator as they were.
        if (!isAdded() || getView() == null) return;
        loading = false;
        swipeRefresh.setRefreshing(false);
        loadingIndicator.setVisibility(View.GONE);
        // An empty result stops paging, but the rest still runs, so the empty tip is updated.
        if (result.isEmpty()) noMoreData = true;
        if (result.isError()) MarketBase.showToast(0, requireContext(), result.message);
        items.addAll(list);
        // The adapter is created with the first result, so the RecyclerView has no adapter until
        // then.
        if (adapter == null) {
            adapter = new AppCardAdapter(requireContext(), items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
