/*
 * Shows a fixed list of users in a RecyclerView through AppListAdapter2, with its third argument
 * false, and shows an empty tip when the list has no entries. The list is set only by the
 * constructors, and the no-argument one gives an empty list. A fragment built through that
 * constructor therefore shows only the tip.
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

/** A leaderboard page listing users (most uploads) as user cards. */
public final class UserLeaderboardFragment extends BaseFragment {
    public final ArrayList users;

    public UserLeaderboardFragment() {
        this(new ArrayList());
    }

    public UserLeaderboardFragment(ArrayList users) {
        this.users = users;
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
        recyclerView.setAdapter(new AppListAdapter2(requireContext(), users, false));
        // Checked once, when the view is created. Later changes to users do not update the tip.
        view.findViewById(R.id.empty_tip).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
