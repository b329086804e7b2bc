/*
 * Sends a click on one menu entry to an action chosen by the fixed index given at construction.
 * Most indexes start a single screen through the owning fragment. A few instead show a dialog, ask
 * the user to log in, or close the host activity. Every branch calls requireContext or
 * requireActivity, so the owning fragment must be attached when the click arrives.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DeviceActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.MyReplyListActivity;
import moye.sine.market.newui.activity.user.MyReviewListActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final MineFragment owner;
    /**
     * Indexes 0 to 17 each have their own branch. Any other value, negative or larger, falls to
     * the default branch and opens SafeActivity.
     */
    public final int index;

    public MenuClickListener(MineFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // When logged in, the user-info screen receives the current user's id and avatar.
                // Otherwise the login screen is started for a result, with request code 0.
                if (owner.loggedIn) {
                    Intent intent = new Intent(owner.requireContext(), UserInfoActivity.class);
                    intent.putExtra("userid", SineMarket.current_user.id);
                    intent.putExtra("user_avatar", SineMarket.current_user.avatar);

                    // The shared avatar transition is used only when the pref_transition_user
                    // preference is on (default off) and the device runs Lollipop or later.
                    // Otherwise the screen opens with a null options bundle.
                    if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        owner.startActivity(intent, TransitionOptions.makeSceneTransition(owner.requireActivity(), view, "userAvatar").toBundle());
                    else
                        owner.startActivity(intent, null);
                } else
                    owner.startActivityForResult(new Intent(owner.requireContext(), LoginActivity.class), 0);
                break;
            }

            case 1:
                owner.startActivity(new Intent(owner.requireContext(), SettingActivity.class), null);
                break;

            case 2:
                // Uses the same request code 0 as the logged-out path of index 0.
                owner.startActivityForResult(new Intent(owner.requireContext(), LoginActivity.class), 0);
                break;

            case 3: {
                // A new formatter is made on each click, with minute precision and the China
                // locale. It prints the current user's ban end time into an otherwise fixed notice
                // shown by DialogActivity.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Intent intent = new Intent(owner.requireContext(), DialogActivity.class);
                intent.putExtra("title", "提醒");
                intent.putExtra("subtitle", "账号被封禁");
                intent.putExtra("content", "解封时间：" + sdf.format(SineMarket.current_user.banTime) + "\n如有异议，请加入QQ群联系管理员。");
                owner.startActivity(intent, null);
                break;
            }

            case 4: {
                // Nothing is logged out at this point. The confirm dialog is built with a
                // ConfirmAction made from 24 and the owner, and shown under the tag dialog in the
                // host activity's fragment manager.
                ConfirmDialog.newInstance("退出登录", "确定要退出登录吗？", new ConfirmAction(24, owner), "退出", true)
                        .show(owner.requireActivity().getSupportFragmentManager(), "dialog");
                break;
            }

            case 5:
                owner.startActivity(new Intent(owner.requireContext(), AboutActivity.class), null);
                break;

            case 6: {
                owner.startActivity(new Intent(owner.requireContext(), LocalFilesActivity.class), null);
                break;
            }

            case 7:
                owner.startActivity(new Intent(owner.requireContext(), DeviceActivity.class), null);
                break;

            case 8: {
                // Finishes the whole host activity, not only this fragment.
                owner.requireActivity().finish();
                break;
            }

            case 9: {
                // Shows fixed tutorial text in DialogActivity, telling the user to upload apps
                // through a web portal while logged in with a verified account.
                Intent intent = new Intent(owner.requireContext(), DialogActivity.class);
                intent.putExtra("title", "教程");
                intent.putExtra("subtitle", "上传应用");
                intent.putExtra("content", "请通过浏览器访问 portal.market.example ，并登录已经验证成功的账号来上传应用。");
                owner.startActivity(intent, null);
                break;
            }

            case 10: {
                owner.startActivity(new Intent(owner.requireContext(), AppHistoryListActivity.class), null);
                break;
            }

            case 11: {
                owner.startActivity(new Intent(owner.requireContext(), AppUploadListActivity.class), null);
                break;
            }

            case 12: {
                owner.startActivity(new Intent(owner.requireContext(), AppFavouriteListActivity.class), null);
                break;
            }

            case 13: {
                owner.startActivity(new Intent(owner.requireContext(), MyReviewListActivity.class), null);
                break;
            }

            case 14: {
                owner.startActivity(new Intent(owner.requireContext(), MyReplyListActivity.class), null);
                break;
            }

            case 15:
                owner.startActivity(new Intent(owner.requireContext(), ReportListActivity.class), null);
                break;

            case 16: {
                owner.startActivity(new Intent(owner.requireContext(), AppUpdateListActivity.class), null);
                break;
            }

            case 17:
                owner.startActivity(new Intent(owner.requireContext(), EditActivity.class), null);
                break;

            default:
                owner.startActivity(new Intent(owner.requireContext(), SafeActivity.class), null);
                break;
        }
    }
}
