package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;

/**
 * Mode 0, off the UI thread: loads the profile of fragment.userId. Mode 1, on the UI thread: shows
 * it, and the avatar too when none was passed in (then without the colour gradient).
 */
public final class AvatarLoadTask implements Runnable {
    public final UserInfoFragment fragment;
    public final int mode;
    /** Mode 1: the loaded user, or null when the load failed. */
    public UserInfo user;

    public AvatarLoadTask(UserInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            AvatarLoadTask done = new AvatarLoadTask(fragment, 1);
            done.user = MarketApi.getUserInfoById(fragment.userId);
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(done);
            return;
        }
        // UserInfoActivity holds its enter transition until the profile is here.
        Activity host = fragment.getActivity();
        if (host != null) host.startPostponedEnterTransition();
        if (!fragment.isAdded() || fragment.getView() == null) return;
        if (user == null) {
            MarketBase.showToast(0, fragment.requireContext(), "用户信息加载失败");
            return;
        }
        fragment.userInfo = user;
        if (fragment.avatarUrl == null) {
            Glide.with(fragment).load(user.avatar).placeholder(R.drawable.default_avatar)
                    .apply(GlideOptions.avatarOptions()).into(fragment.avatarView);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        bind(fragment.displayNameView, user.displayName);
        bind(fragment.userNameView, "@" + user.username);
        bind(fragment.describeView, user.describe);
        bind(fragment.uploadCountView, String.valueOf(user.uploadCount));
        bind(fragment.replyCountView, String.valueOf(user.replyCount));
        bind(fragment.joinTimeView, format.format(user.joinTime));
        bind(fragment.deviceView, user.lastLoginDevice);
        bind(fragment.lastOnlineView, format.format(user.lastOnlineTime));
        bind(fragment.bindQqView, user.bindQq == 0 ? "未绑定" : String.valueOf(user.bindQq));
        bind(fragment.officialView, user.official.isEmpty() ? "无" : user.official);
        bind(fragment.bindBilibiliView,
                user.bindBilibili == 0 ? "未绑定" : String.valueOf(user.bindBilibili));
        bind(fragment.userIdView, String.valueOf(user.id));
        bind(fragment.permissionView, String.valueOf(user.permission));
        // Status -1 is a ban; verifyEmail 1 a verified account.
        fragment.banTipView.setVisibility(user.status == -1 ? View.VISIBLE : View.GONE);
        bind(fragment.banReasonView, "封禁原因：" + user.statusReason);
        fragment.unverifyTipView.setVisibility(user.verifyEmail != 1 ? View.VISIBLE : View.GONE);
    }

    /** Sets the text and lets a long press copy it. */
    private void bind(TextView view, String text) {
        view.setText(text);
        fragment.bindCopyOnLongClick(view, text);
    }
}
