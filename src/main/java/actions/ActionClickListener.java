package actions;

import android.view.View;

/**
 * Click actions of the old screens, one case per code; target is the screen.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public ActionClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 2: // AboutActivity: card: check for an update, toast "latest" or open the new version
                unnamed.AsyncExecutor.execute(new unnamed.VersionCheckTask((android.app.Activity) target, true, 0));
                break;
            case 3: // DialogActivity: close
            case 4: // DownloadActivity: exit
            case 5: // NewVersionActivity: close
                ((android.app.Activity) target).finish();
                break;
            case 6: // SearchActivity: search button
                ((moye.sine.market.activity.SearchActivity) target).search();
                break;
            case 7: // SettingsActivity: reset tutorial (the tutorials show again)
                unnamed.PrefsHelper.getPrefs().edit().remove("tutorial_appinfo_1").remove("tutorial_home_1").apply();
                unnamed.MarketBase.showToast(0, (android.content.Context) target, "教程已重置");
                break;
            case 8: // AppBuyActivity: confirm
                buyApp((moye.sine.market.activity.app.AppBuyActivity) target);
                break;
        }
    }

    /**
     * App buy (code 8): POST app/buy off the UI thread. A refusal (unpaid, not logged in) is shown
     * by the request itself; a purchase closes the screen, which reopens the app.
     */
    static void buyApp(moye.sine.market.activity.app.AppBuyActivity activity) {
        unnamed.AsyncExecutor.execute(() -> {
            if (!unnamed.MarketApi.postRequest("app/buy", "appid=" + activity.appId).success) return;
            activity.runOnUiThread(() -> {
                unnamed.MarketBase.showToast(0, activity, "购买成功");
                activity.finish();
            });
        });
    }
}
