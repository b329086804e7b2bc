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
        UserInfoFragment f = this.fragment;
        if (mode == 0) {
            AvatarLoadTask done = new AvatarLoadTask(f, 1);
            done.user = MarketApi.getUserInfoById(f.userId);
            Activity activity = f.getActivity();
            if (activity != null) activity.runOnUiThread(done);
            return;
        }
        // UserInfoActivity holds its enter transition until the profile is here.
        Activity host = f.getActivity();
        if (host != null) host.startPostponedEnterTransition();
        if (!f.isAdded() || f.getView() == null) return;
        if (user == null) {
            MarketBase.showToast(0, f.requireContext(), "用户信息加载失败");
            return;
        }
        f.userInfo = user;
        if (f.avatarUrl == null) {
            Glide.with(f).load(user.avatar).placeholder(R.drawable.default_avatar)
                    .apply(GlideOptions.avatarOptions()).into(f.avatarView);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        bind(f.displayNameView, user.displayName);
        bind(f.userNameView, "@" + user.username);
        bind(f.describeView, user.describe);
        bind(f.uploadCountView, String.valueOf(user.uploadCount));
        bind(f.replyCountView, String.valueOf(user.replyCount));
        bind(f.joinTimeView, format.format(user.joinTime));
        bind(f.deviceView, user.lastLoginDevice);
        bind(f.lastOnlineView, format.format(user.lastOnlineTime));
        bind(f.bindQqView, user.bindQq == 0 ? "未绑定" : String.valueOf(user.bindQq));
        bind(f.officialView, user.official.isEmpty() ? "无" : user.official);
        bind(f.bindBilibiliView,
                user.bindBilibili == 0 ? "未绑定" : String.valueOf(user.bindBilibili));
        bind(f.userIdView, String.valueOf(user.id));
        bind(f.permissionView, String.valueOf(user.permission));
        // Status -1 is a ban; verifyEmail 1 a verified account.
        f.banTipView.setVisibility(user.status == -1 ? View.VISIBLE : View.GONE);
        bind(f.banReasonView, "封禁原因：" + user.statusReason);
        f.unverifyTipView.setVisibility(user.verifyEmail != 1 ? View.VISIBLE : View.GONE);
    }

    /** Sets the text and lets a long press copy it. */
    private void bind(TextView view, String text) {
        view.setText(text);
        fragment.bindCopyOnLongClick(view, text);
    }
}
