/*
 * Base activity for screens with a top bar. onCreate applies the orientation, theme,
 * shared-element transitions and edge-to-edge system bars chosen in preferences, and only then
 * calls super.onCreate. initViews finds the back, avatar and title views by id, so it works only
 * once a layout is set. updateAvatar wires the avatar button to an AvatarMenuHelper or the login
 * page, depending on SineMarket.current_user, and onDestroy drops the view references.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.jessyan.autosize.AutoSizeCompat;

import moye.sine.market.FeatureConfig;
import moye.sine.market.R;
import moye.sine.market.SineMarket;

public abstract class TopBarActivity extends HostActivity {

    /** 默认头像样式 */
    public static final GlideOptions AVATAR_OPTIONS;
    static {
        // Built once and shared by every avatar load in updateAvatar: a placeholder while loading,
        // then a circle crop.
        AVATAR_OPTIONS = GlideOptions.create()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.default_avatar)
                .circleCrop();
    }

    public TextView pageNameView;
    public ImageView topAvatar;
    public View backButton;
    public View avatarButton;
    /** The round-screen layout setting (pref_round), read in onCreate. */
    public boolean round;

    @Override
    public final void attachBaseContext(Context base) {
        // The context is swapped before attaching, so every resource lookup of this activity uses
        // the fitted display context when customDpiScale is on.
        if (FeatureConfig.instance.customDpiScale)
            base = SineMarket.getFitDisplayContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public final Resources getResources() {
        // 只在主线程处理 AutoSize 转换
        if ((Looper.myLooper() == Looper.getMainLooper())) {
            // Re-applies the global density conversion on each main-thread call; calls from other
            // threads return resources without this conversion.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    @Override
    public void onBackPressed() {
        // With pref_ban_back true the press is dropped; onBackPressedDefault goes straight to the
        // superclass and skips this check.
        if (!PrefsHelper.getBoolean("pref_ban_back", false))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unknown values fall back to portrait, and any exception from setRequestedOrientation is
        // ignored so onCreate goes on.
        try {
            switch (PrefsHelper.getString("pref_screen_orientation", "portrait")) {
                case "portrait":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case "landscape":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case "auto":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } catch (Exception e) {
        }
        var swipeToDismiss = PrefsHelper.getBoolean("pref_swipe_to_dismiss", true);
        var animActivity = PrefsHelper.getBoolean("pref_anim_activity", true);
        // Four themes cover the swipe and animation preferences; the theme is set before
        // super.onCreate so it is in force when views are created.
        if (!swipeToDismiss)
            setTheme(animActivity ? R.style.Theme_SineMarket_WithAnim_NoSwipe : R.style.Theme_SineMarket_NoSwipe);
        else
            setTheme(animActivity ? R.style.Theme_SineMarket_WithAnim : R.style.Theme_SineMarket);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                var transition = new TransitionSet();
                transition.addTransition(new ChangeBounds());
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                // One 250 ms ChangeBounds set serves as both the enter and the return
                // shared-element transition.
                transition.setDuration(250);
                getWindow().setSharedElementEnterTransition(transition);
                getWindow().setSharedElementReturnTransition(transition);
            } catch (Exception e) {
            }

        }
        round = PrefsHelper.getBoolean("pref_round", false);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                WindowStyle.applyStatusBar(getWindow());
                WindowStyle.applyNavigationBar(getWindow());
            }
            // Lets the layout extend under the status and navigation bars while keeping insets
            // stable; failures here are ignored.
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);
    }

    /** 子类需要super.onDestroy(); */
    @Override
    public void onDestroy() {
        // Clearing these makes updateAvatar return early and lets initViews look the views up
        // again if it is called later.
        backButton = null;
        avatarButton = null;
        topAvatar = null;
        pageNameView = null;
        super.onDestroy();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lower levels only reach the superclass; from TRIM_MEMORY_MODERATE up, Glide also trims
        // its memory for the same level.
        if (level >= TRIM_MEMORY_MODERATE) {
            Glide.get(this).trimMemory(level);
        }
    }

    public final void onBackPressedDefault() {
        super.onBackPressed();
    }

    public final void updateAvatar() {
        if (avatarButton == null) {
            return;
        }
        if (SineMarket.current_user != null) {
            // Skips the avatar image when there is no view or the activity is destroyed, but the
            // click listener is still set; a failed load is only printed.
            if (topAvatar != null && !isDestroyed()) {
                try {
                    Glide.with(this)
                            .load(SineMarket.current_user.avatar)
                            .apply(AVATAR_OPTIONS)
                            .into(topAvatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener is replaced on each call, so calling updateAvatar after login or logout
            // switches what a tap opens.
            avatarButton.setOnClickListener(v -> new AvatarMenuHelper(v, TopBarActivity.this));
        } else {
            avatarButton.setOnClickListener(v -> Utils.openLoginPage(TopBarActivity.this));
        }
    }

    public final void initViews() {
        try {
            // The null checks let initViews run again without adding listeners twice. Views
            // missing from the layout stay null and are looked up again on the next call, and any
            // exception is swallowed.
            if (backButton == null) {
                backButton = findViewById(R.id.back_btn);
                if (backButton != null) {
                    backButton.setOnClickListener(v -> onBackPressedDefault());
                    backButton.setOnTouchListener(new MineTouchListener());
                }
            }
            if (avatarButton == null) {
                avatarButton = findViewById(R.id.avatar_btn);
                if (avatarButton != null) {
                    avatarButton.setOnTouchListener(new MineTouchListener());
                }
            }

            if (topAvatar == null)
                topAvatar = findViewById(R.id.top_avatar);
            if (pageNameView == null)
                pageNameView = findViewById(R.id.pageName);
            updateAvatar();
        } catch (Exception e) {
        }
    }

    public final void setPageName(String name) {
        // Looks the title view up on demand so the title can be set before initViews; a null name
        // leaves the text unchanged.
        if (pageNameView == null) {
            pageNameView = findViewById(R.id.pageName);
        }
        if (pageNameView != null && name != null) {
            pageNameView.setText(name);
        }
    }

}
