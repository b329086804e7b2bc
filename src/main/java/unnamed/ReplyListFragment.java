/*
 * Fragment showing a paged reply list for an app id, with pull-to-refresh, a refresh button and an
 * avatar button. onViewCreated wires views and listeners, then starts the first load. loadData
 * runs a ReplyLoadTask on AsyncExecutor, and the loading flag blocks overlapping loads. refresh
 * empties the list, resets paging and loads again.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.view.MyLinearLayoutManager;

public class ReplyListFragment extends BaseFragment {
    public static final int DEFAULT_TYPE;
    public int appId;
    public RecyclerView recyclerView;

    static {
        DEFAULT_TYPE = 0;
    }

    public ReplyListFragment() {
    }

    public ReplyListFragment(int appId) {
        this.appId = appId;
    }

    public ReplyAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    public LinearLayout loadingIndicator;
    public TextView emptyTip;
    /**
     * Next page to request; starts at 1 and refresh sets it back to 1.
     */
    public int page = 1;
    /**
     * Set while a load is in flight so that loadData ignores further calls until it is cleared.
     */
    public boolean loading = false;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_app_reply, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isAdded()) return;
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefresh = view.findViewById(R.id.swipe);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        emptyTip = view.findViewById(R.id.empty_tip);
        recyclerView.setHasFixedSize(true);
        requireContext();
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        int spacing = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // Top and bottom padding of one list spacing, with clipToPadding off, lets items scroll
        // through the padding instead of being cut at it.
        recyclerView.setPadding(0, spacing, 0, spacing);
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new ScrollLoadListener(9, this));
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(27, this));
        View refreshBtn = view.findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(new ReplyClickListener(this, 0));
        refreshBtn.setOnTouchListener(new MineTouchListener());
        View avatarBtn = view.findViewById(R.id.avatar_btn);
        ViewUtils.setNoOpTouchListener(avatarBtn);
        // The top avatar is loaded only when SineMarket.current_user is set.
        if (SineMarket.current_user != null)
            Glide.with(this)
                    .asBitmap().load(SineMarket.current_user.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .apply(GlideOptions.avatarOptions())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view.findViewById(R.id.top_avatar));
        // Click mode 1 is used only when a non-empty token is stored and a current user exists; a
        // missing token or user falls back to mode 2.
        if (!Prefs.getString("token", "").isEmpty() && SineMarket.current_user != null) {
            avatarBtn.setOnClickListener(new ReplyClickListener(this, 1));
        } else {
            avatarBtn.setOnClickListener(new ReplyClickListener(this, 2));
        }
        loadData();
    }

    public final void loadData() {
        if (loading || !isAdded()) return;
        loading = true;
        loadingIndicator.setVisibility(View.VISIBLE);
        AsyncExecutor.execute(new ReplyLoadTask(this, 0));
    }

    public final void refresh() {
        if (!isAdded()) return;
        if (adapter != null) {
            // Size is taken before clearing so the removal notice covers every old item, e.g. 20
            // items gives notifyItemRangeRemoved(0, 20).
            int count = items.size();
            items.clear();
            adapter.notifyItemRangeRemoved(0, count);
        } else {
            items.clear();
        }
        // loading is cleared first so loadData's guard does not skip this reload while an earlier
        // load is still marked in flight.
        loading = false;
        page = 1;
        loadData();
    }

}
