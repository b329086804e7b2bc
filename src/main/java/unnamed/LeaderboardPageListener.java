/*
 * Keeps the activity's title in step with the pager: each page selection looks up the tab title at
 * that index and shows it.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import moye.sine.market.newui.activity.LeaderboardActivity;

/** Page listener of LeaderboardActivity: the title names the ranking shown. */
public final class LeaderboardPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final LeaderboardActivity activity;
    public final int code;

    public LeaderboardPageListener(LeaderboardActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check skips positions outside tabTitles, so a pager with more pages than
        // titles does not throw.
        if (position >= 0 && position < activity.tabTitles.length) activity.setPageName(activity.tabTitles[position]);
    }
}
