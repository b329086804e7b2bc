/*
 * Handles the profile page's two buttons, chosen by the code given at construction: 0 finishes the
 * hosting activity, and any other value opens ReportActivity with the profile's user id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.ReportActivity;

/** Buttons of the profile page: 0 back, 1 report this user. */
public final class UserInfoClickListener implements View.OnClickListener {
    public final UserInfoFragment fragment;
    public final int code;

    public UserInfoClickListener(UserInfoFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is tested, so any other code takes the report branch, not just 1.
        if (code == 0) {
            fragment.requireActivity().finish();
        } else {
            Intent intent = new Intent(fragment.requireContext(), ReportActivity.class);
            intent.putExtra("userid", fragment.userId);
            fragment.startActivity(intent);
        }
    }
}
