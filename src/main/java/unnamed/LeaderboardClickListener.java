/*
 * Click handler tied to a TagListFragment that either opens the leaderboard screen or shows a
 * search-selection dialog, depending on the action number given at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.LeaderboardActivity;

/**
 * Action 1 shows a SearchSelectDialog tagged "dialog". Every other value, including 0, opens
 * LeaderboardActivity.
 */
public final class LeaderboardClickListener implements View.OnClickListener {
	public final int action;
	public final TagListFragment fragment;

	@Override
	public void onClick(View view) {
		switch (this.action) {
			case 0:
				// requireContext throws if the fragment is not attached, so this must run while it
				// is attached.
				fragment.startActivity(new Intent(fragment.requireContext(), LeaderboardActivity.class), null);
				break;
			case 1:
				(new SearchSelectDialog()).show(fragment.getFragmentManager(), "dialog");
				break;
			default:
				fragment.startActivity(new Intent(fragment.requireContext(), LeaderboardActivity.class), null);
		}

	}

	public LeaderboardClickListener(TagListFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
}
