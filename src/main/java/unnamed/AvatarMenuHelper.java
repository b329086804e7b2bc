/*
 * Builds and shows a two-item popup menu under the anchor as soon as the helper is constructed, or
 * opens the login page when no user is logged in. Item id 0 opens UserInfoActivity with the
 * current user's id and avatar. Any other id opens EditActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/**
 * The top bar's avatar menu for a logged-in user, shown at once below the avatar: open the own
 * profile or edit it.
 */
public final class AvatarMenuHelper {

    public final View anchor;
    public final Activity activity;

    public AvatarMenuHelper(View anchor, Activity activity) {
        this.anchor = anchor;
        this.activity = activity;
        UserInfo user = SineMarket.current_user;
        // With no current user the constructor stops here, so no menu is built.
        if (user == null) {
            Utils.openLoginPage(activity);
            return;
        }
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(0, 0, 0, "个人主页");
        menu.getMenu().add(0, 1, 1, "编辑资料");
        menu.setOnMenuItemClickListener(item -> {
            Intent intent;
            // The lambda uses the user read at construction, not whoever is logged in at tap time.
            if (item.getItemId() == 0) {
                intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("userid", user.id);
                intent.putExtra("user_avatar", user.avatar);
            } else {
                intent = new Intent(activity, EditActivity.class);
            }
            activity.startActivity(intent);
            return true;
        });
        menu.show();
    }
}
