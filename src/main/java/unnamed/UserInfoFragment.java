/*
 * Profile screen for one user. onCreate reads the user id and avatar URL from the arguments and
 * creates a ColorCache. onViewCreated binds the info views, the back and report buttons and
 * optional scroll and low-mode settings, then calls loadAvatar. A known avatar URL is loaded as a
 * bitmap through Glide into a TargetCallback; without one, the gradient is hidden and an
 * AvatarLoadTask runs on AsyncExecutor. applyGradientBackground paints a gradient from this user's
 * cached colour unless low mode is on.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

import moye.sine.market.SineMarket;

public class UserInfoFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays 0 when there are no arguments or the "user_id" key is missing.
     */
    public int userId;
    /**
     * Null when absent, which sends loadAvatar down the background-task branch.
     */
    public String avatarUrl;
    public UserInfo userInfo;
    public ImageView avatarView;
    public TextView displayNameView;
    public TextView userNameView;
    public TextView describeView;
    public TextView uploadCountView;
    public TextView replyCountView;
    public TextView joinTimeView;
    public TextView deviceView;
    public TextView lastOnlineView;
    public TextView bindQqView;
    public TextView officialView;
    public TextView bindBilibiliView;
    public TextView userIdView;
    public TextView permissionView;
    public TextView banReasonView;
    public View banTipView;
    public View unverifyTipView;
    public ColorCache colorCache;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(moye.sine.market.R.layout.newui_fragment_user_info, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        avatarView = view.findViewById(moye.sine.market.R.id.user_avatar);
        displayNameView = view.findViewById(moye.sine.market.R.id.display_name);
        userNameView = view.findViewById(moye.sine.market.R.id.user_name);
        describeView = view.findViewById(moye.sine.market.R.id.user_describe);
        uploadCountView = view.findViewById(moye.sine.market.R.id.upload_count);
        replyCountView = view.findViewById(moye.sine.market.R.id.reply_count);
        joinTimeView = view.findViewById(moye.sine.market.R.id.join_time);
        deviceView = view.findViewById(moye.sine.market.R.id.user_device);
        lastOnlineView = view.findViewById(moye.sine.market.R.id.last_online);
        bindQqView = view.findViewById(moye.sine.market.R.id.bind_qq);
        officialView = view.findViewById(moye.sine.market.R.id.user_official);
        bindBilibiliView = view.findViewById(moye.sine.market.R.id.bind_bilibili);
        userIdView = view.findViewById(moye.sine.market.R.id.user_id);
        permissionView = view.findViewById(moye.sine.market.R.id.user_permission);
        banReasonView = view.findViewById(moye.sine.market.R.id.ban_reason);
        banTipView = view.findViewById(moye.sine.market.R.id.ban_tip);
        unverifyTipView = view.findViewById(moye.sine.market.R.id.unverify_tip);

        view.findViewById(moye.sine.market.R.id.back_btn).setOnClickListener(new UserInfoClickListener(this, 0));

        View reportBtn = view.findViewById(moye.sine.market.R.id.report_btn);
        // The report button is hidden only on the signed-in user's own profile. With no current
        // user, the button stays active.
        if (SineMarket.current_user != null && SineMarket.current_user.id == userId) {
            reportBtn.setVisibility(View.GONE);
        } else {
            reportBtn.setOnClickListener(new UserInfoClickListener(this, 1));
            reportBtn.setOnTouchListener(new MineTouchListener());
        }

        loadAvatar();
        
        // With the preference on, scroll view A gets both start and end enabled and B gets both
        // disabled.
        if (PrefsHelper.getBoolean("pref_overscroll_fix_a", false)) {
            AppNestedScrollView scrollA = view.findViewById(moye.sine.market.R.id.scrollView_A);
            AppNestedScrollView scrollB = view.findViewById(moye.sine.market.R.id.scrollView_B);
            scrollA.setEnableEnd(true);
            scrollA.setEnableStart(true);
            scrollB.setEnableEnd(false);
            scrollB.setEnableStart(false);
        }
        // Low mode hides the gradient here, and applyGradientBackground returns early in low mode,
        // so it stays hidden.
        if (PrefsHelper.getBoolean("pref_low_mode", false))
            view.findViewById(moye.sine.market.R.id.gradientBG).setVisibility(View.GONE);
    }

    public void loadAvatar() {
        // Called from onViewCreated and possibly later, so a detached fragment skips both loading
        // paths.
        if (!isAdded()) {
            return;
        }
        
        if (avatarUrl == null) {
            // The gradient is hidden only if the view exists; the background task runs either way.
            if (getView() != null)
                getView().findViewById(moye.sine.market.R.id.gradientBG).setVisibility(View.GONE);
            AsyncExecutor.execute(new AvatarLoadTask(this, 0));
        } else {
            // Results go to TargetCallback, built with 1 and this fragment; the disk cache
            // strategy is AUTOMATIC.
            com.bumptech.glide.Glide.with(this).asBitmap()
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(GlideOptions.defaults())
                    .into(new TargetCallback(1, this));
        }
    }
    
    public void bindCopyOnLongClick(TextView tv, String text) {
        // Null or empty text leaves the view without a new long-click listener.
        if (tv == null || text == null || text.isEmpty())
            return;
        tv.setOnLongClickListener(new CopyLongClickListener(3, this, text));
    }
    
    public void applyGradientBackground() {
        // Needs an attached fragment with a view, and does nothing in low mode.
        if (!isAdded() || getView() == null 
			|| PrefsHelper.getBoolean("pref_low_mode", false))
            return;
        // The start colour comes from the colour cache keyed by user id, e.g. "user_42", and fades
        // to 0 (transparent) from top right to bottom left.
        int[] colors = {colorCache.getColor("user_" + userId), 0};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        
        ImageView gradientBG = getView().findViewById(moye.sine.market.R.id.gradientBG);
        gradientBG.setImageDrawable(gradientDrawable);
        gradientBG.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 for a missing key, and getString gives null.
            userId = getArguments().getInt("user_id");
            avatarUrl = getArguments().getString("user_avatar");
        }
        // The colour cache is created before any view exists because applyGradientBackground reads
        // it.
        colorCache = new ColorCache(requireContext());
    }
}
