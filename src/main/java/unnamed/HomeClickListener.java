/*
 * Opens a screen from the home tab: code 0 starts NoticeActivity, every other code
 * PageListActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;

/** Buttons of the home tab: 0 = bell (notice centre), any other = board (topic pages). */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int code;

    public HomeClickListener(HomeFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive after the fragment is detached are dropped, since requireContext
        // would throw there.
        if (!fragment.isAdded()) return;
        Class target = code == 0 ? NoticeActivity.class : PageListActivity.class;
        // A null options bundle starts the activity with default options.
        fragment.startActivity(new Intent(fragment.requireContext(), target), null);
    }
}
