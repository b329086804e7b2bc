package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ImageView;

import java.io.File;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DeveloperTestActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.SplashActivity;

/**
 * Dispatches on kind; each branch casts target to its own type, so kind and target must be
 * constructed as a matching pair.
 */
public final class MultiCallback implements UiCallback, ConfirmListener, ActionListener, PaletteListener, CommitContentListener
{
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(ColorSource attributes)
    {
        GradientHolder b = (GradientHolder) this.target;
        b.getClass();

        GradientDrawable gb = new GradientDrawable();
        // The gradient fades from the resolved theme color to fully transparent, drawn bottom-left
        // to top-right.
        gb.setColors(new int[]{AppUtils.resolveThemeColor(attributes), Color.parseColor("#00000000")});
        gb.setShape(GradientDrawable.RECTANGLE);
        gb.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gb.setOrientation(GradientDrawable.Orientation.BL_TR);
        ((ImageView) b.rootView.findViewById(R.id.gradientBG)).setImageDrawable(gb);
    }

    @Override
    public final void execute() 
    {
        switch (this.kind) {
            case 3: {
                DeveloperTestActivity b = (DeveloperTestActivity) this.target;
                EmojiInitializer z = b.logStore;
                z.getClass();

                try {
                    // Any failure to delete is swallowed, so the count refresh and toast below
                    // still run.
                    File file = new File(z.context.getFilesDir(), "crash_logs.json");
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }

                // Runs even when no log file existed, so the count always reflects the current
                // state.
                b.refreshCrashLogCount();
                MarketBase.showToast(0, b, "已清除所有日志");
                break;
            }

            default: {
                ImageActivity.ImagePageFragment b = (ImageActivity.ImagePageFragment) this.target;
                int defaultValue = ImageActivity.ImagePageFragment.DEFAULT_VALUE;

                // Does nothing once the fragment has lost its host or been detached.
                if (b.getHostActivity() != null && b.isAttached()) {
                    // API 23-28 needs the storage permission before saving
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29 && ColorCompat.checkPermission(b.getHostActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        String[] ss = {"android.permission.WRITE_EXTERNAL_STORAGE"};

                        if (b.host != null) {
                            EventHost fx1 = b.getOwnerManager();
                            if (fx1.permissionLauncher != null) {
                                // The request entry, with the fragment's who and code 112, is
                                // queued before launch so the permission result can be routed back
                                // to this fragment.
                                ParcelableEntry cx1 = new ParcelableEntry(b.who, 112);
                                fx1.pendingRequests.addLast(cx1);
                                fx1.permissionLauncher.launch(ss);
                            } else {
                                fx1.hostCallback.getClass();
                            }
                        } else {
                            throw new IllegalStateException("Fragment " + b + " not attached to Activity");
                        }
                    } else {
                        b.saveImage();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onConfirmResult(boolean z) 
    {
        switch (this.kind) {
            case 7: {
                Activity b = (SplashActivity) this.target;
                int defaultType = SplashActivity.DEFAULT_TYPE;

                // Finishes the splash screen whatever the dialog answer was.
                b.finish();
             }
            break;

            default: {
                MineFragment b = (MineFragment) this.target;
                int noCode = MineFragment.NO_CODE;

                b.getClass();
                // Logout happens only on a positive answer: the stored token is emptied and the
                // in-memory user cleared before the UI refresh.
                if (z) {
                    AsyncExecutor.execute(new LoadTask(3));
                    PrefsHelper.putString("token", "");
                    SineMarket.current_user = null;
                    b.refreshUserState();
                    MarketBase.showToast(0, b.requireHostContext(), "退出登录成功");
                }
                break;
            }
        }
    }

    public final boolean commitContent(CommittedContent inputContentInfo, int flags, Bundle opts) {
        View view = (View) this.target;
        // flag 1: the input method granted read access to the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            // If the read permission cannot be obtained, the content is rejected with false.
            try {
                ((CommittedContentImpl) inputContentInfo.impl).requestPermission();
            } catch (Exception e) {
                return false;
            }

            InputContentInfo info = (InputContentInfo) ((CommittedContentImpl) inputContentInfo.impl).unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // The caller's bundle is copied, so adding the content info never alters it.
                opts = new Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        ClipData clip = new ClipData(((CommittedContentImpl) inputContentInfo.impl).getDescription(), new ClipData.Item(((CommittedContentImpl) inputContentInfo.impl).getContentUri()));
        ContentPayloadBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformPayloadBuilder(clip, 2);
        } else {
            builder = new LegacyPayloadBuilder(clip, 2);
        }

        builder.setData(((CommittedContentImpl) inputContentInfo.impl).getLinkUri());
        builder.setExtras(opts);
        // Returns true only when performReceiveContent returns null.
        return TagCache.performReceiveContent(view, builder.build()) == null;
    }

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
