/*
 * Runs the splash screen's startup steps, with the thread chosen by action. Action 0 does the
 * background work and then posts action 1 to the UI thread on success, or action 2 on any
 * exception. Action 1 moves on to the agreement check, and any other action shows a toast and an
 * error dialog.
 */
package unnamed;

import com.bumptech.glide.Glide;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.SplashActivity;

public final class SplashTask implements Runnable {
    public final int action;
    public final SplashActivity activity;

    public SplashTask(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                try {
                    // Glide requires its disk cache to be cleared off the main thread, so action 0
                    // must run on a background thread.
                    Glide.get(activity).clearDiskCache();
                    SineMarket.current_user = MarketApi.getCurrentUser();
                    // When no current user comes back, the stored token is reset to an empty
                    // string.
                    if (SineMarket.current_user == null) {
                        PrefsHelper.putString("token", "");
                    }
                    activity.runOnUiThread(new SplashTask(activity, 1));
                } catch (Exception e) {
                    activity.runOnUiThread(new SplashTask(activity, 2));
                }
            } break;
            case 1: {
                activity.checkAgreements();
            } break;
            default: {
                MarketBase.showToast(0,activity,"数据加载异常");
                // The dialog is shown under the tag error_dialog, with a MultiCallback of kind 7
                // bound to the activity.
                ConfirmDialog.newInstance(
                    "服务器连接失败",
                    "可能是您的网络问题，请进行多次尝试。\n\n也可能是以下原因导致：\n1.服务器正在维护\n2.服务器在您的地区被墙",
                    new MultiCallback(7,activity),
                    "退出",
                    false
                ).show(activity.getSupportFragmentManager(), "error_dialog");
            }break;
        }
    }
}
