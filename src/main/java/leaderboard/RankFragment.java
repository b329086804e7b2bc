package leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;
import unnamed.AsyncExecutor;
import unnamed.BaseFragment;

/**
 * One ranking page of the old LeaderboardActivity: loads its list off the UI thread when its view
 * is made, then shows it as cards (or the empty tip), as the current leaderboard's pages do.
 */
public abstract class RankFragment extends BaseFragment {
    public final ArrayList rows = new ArrayList();
    public boolean loaded;

    /** The ranking, best first (background thread; empty on failure). */
    public abstract ArrayList loadRanking();

    /** The cards over rows. */
    public abstract RecyclerView.Adapter adapter(ArrayList rows);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        FragmentActivity host = requireActivity();
        AsyncExecutor.execute(() -> {
            ArrayList ranking = loadRanking();
            host.runOnUiThread(() -> {
                if (getView() != view) return;
                rows.clear();
                rows.addAll(ranking);
                recyclerView.setAdapter(adapter(rows));
                view.findViewById(R.id.empty_tip).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                loaded = true;
            });
        });
    }
}
