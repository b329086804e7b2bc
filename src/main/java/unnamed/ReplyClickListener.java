/*
 * Dispatches a top-bar tap by the code fixed at construction. It refreshes the fragment's list,
 * shows the avatar menu anchored at the tapped view, or opens the login page.
 */
package unnamed;

import android.view.View;

/** The reply page's top-bar buttons: 0 refresh, 1 avatar menu (logged in), 2 login page. */
public final class ReplyClickListener implements View.OnClickListener {
    public final ReplyListFragment fragment;
    public final int code;

    public ReplyClickListener(ReplyListFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                fragment.refresh();
                break;
            case 1:
                new AvatarMenuHelper(view, fragment.requireActivity());
                break;
            // Any code other than 0 or 1 opens the login page.
            default:
                Utils.openLoginPage(fragment.requireActivity());
        }
    }
}
