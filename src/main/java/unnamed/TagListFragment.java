/*
 * Fragment that shows tags in a two-column grid with pull-to-refresh. onViewCreated wires three
 * buttons and the refresh listener to helper objects holding this fragment, then calls loadTags,
 * which fills the tags list from the cached tag_list array and queues TagListTask on
 * AsyncExecutor. The adapter is built once over that same list, so later changes only need
 * notifyDataSetChanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;

import org.json.JSONArray;

public class TagListFragment extends BaseFragment2 {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public TagAdapter adapter = null;
    public ArrayList tags = new ArrayList();
    public boolean loaded = false;

    public static final int DEFAULT_PAGE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_tag, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All wiring is skipped when the fragment is not added, since requireContext below throws
        // when the fragment is detached.
        if (isAdded()) {
            view.findViewById(R.id.leaderboard_btn).setOnClickListener(new LeaderboardClickListener(this, 0));
            view.findViewById(R.id.search_btn).setOnClickListener(new LeaderboardClickListener(this, 1));
            this.recyclerView = view.findViewById(R.id.card_list);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setNestedScrollingEnabled(false);
            requireHost();
            this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            this.swipeRefresh = view.findViewById(R.id.swipe);
            this.swipeRefresh.setEnabled(true);
            this.swipeRefresh.setOnRefreshListener(new MultiCallback(25, this));
            loadTags();
            ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(view.findViewById(R.id.leaderboard_btn), view, R.id.search_btn), view, R.id.leaderboard_btn).setOnClickListener(new LeaderboardClickListener(this, 2));
        }
    }

    public final void loadTags() {
        // loaded is set first, so every later call returns early while it stays true; canLoad can
        // also stop a load without setting it.
        if (this.loaded || !canLoad()) return;
        this.loaded = true;
        ArrayList cached = new ArrayList();
        try {
            JSONArray array = MarketApi.getCachedArray("tag_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++)
                    cached.add(MarketApi.parseTag(array.getJSONObject(i)));
            }
        } catch (Exception ex) {
            // A bad entry stops parsing, but entries parsed before it are kept and shown.
            ex.printStackTrace();
        }
        // An empty or missing cache leaves the current list and adapter untouched.
        if (!cached.isEmpty()) {
            this.tags.clear();
            this.tags.addAll(cached);
            if (this.adapter == null) {
                this.adapter = new TagAdapter(requireContext(), this.tags);
                this.recyclerView.setAdapter(this.adapter);
            } else
                this.adapter.notifyDataSetChanged();
        }
        // The background task is queued even when the cache was empty.
        AsyncExecutor.execute(new TagListTask(this, 0));
    }
}
