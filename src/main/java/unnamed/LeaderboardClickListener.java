package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.LeaderboardActivity;

/**
 * Action 1 shows a SearchSelectDialog tagged "dialog". Every other value, including 0, opens
 * LeaderboardActivity.
 */
public final class LeaderboardClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final TagListFragment fragment;

	@Override
	public void onClick(View view) {
		switch (this.action) {
			case 0:
				BaseFragment openFragment = this.fragment;
				int openPage = TagListFragment.DEFAULT_PAGE;
				openFragment.getClass();
				// requireContext throws an IllegalStateException when the fragment is not
				// attached.
				openFragment.startActivity(new Intent(openFragment.requireContext(), LeaderboardActivity.class), null);
				break;
			case 1:
				BaseFragment dialogFragment = this.fragment;
				int dialogPage = TagListFragment.DEFAULT_PAGE;
				dialogFragment.getClass();
				(new SearchSelectDialog()).show(dialogFragment.getFragmentManager(), "dialog");
				break;
			default:
				BaseFragment otherFragment = this.fragment;
				int otherPage = TagListFragment.DEFAULT_PAGE;
				otherFragment.getClass();
				otherFragment.startActivity(new Intent(otherFragment.requireContext(), LeaderboardActivity.class), null);
		}

	}

	public LeaderboardClickListener(TagListFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
}
