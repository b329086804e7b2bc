/*
 * Shows a fixed list of apps as cards: the list is handed in through the constructor and given to
 * an AppCardAdapter once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

/** A leaderboard page listing apps (newest uploads, most downloads) as app cards. */
public final class AppLeaderboardFragment extends BaseFragment {
    public final ArrayList apps;

    /**
     * The no-argument form starts with an empty list, so the page then shows only the empty tip.
     */
    public AppLeaderboardFragment() {
        this(new ArrayList());
    }

    public AppLeaderboardFragment(ArrayList apps) {
        this.apps = apps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newui_fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        recyclerView.setAdapter(new AppCardAdapter(requireContext(), apps));
        // Decided once at view creation; apps added to the list later do not hide the tip.
        view.findViewById(R.id.empty_tip).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
