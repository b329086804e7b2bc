package unnamed;

import java.util.ArrayList;

import moye.sine.market.newui.activity.LeaderboardActivity;

/**
 * Loads the three rankings of LeaderboardActivity off the UI thread, in the order of its tabs:
 * newest uploads (GET app/list?time), most downloads (leaderboard/app_download), most uploads
 * (leaderboard/user_upload); UiTask 0 then builds the pages. A failed list shows as empty.
 */
public final class LeaderboardLoader implements Runnable {
    public final LeaderboardActivity activity;
    public final int code;

    public LeaderboardLoader(LeaderboardActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        ArrayList newest = new ArrayList();
        MarketApi.loadAppListByTime(newest);
        ArrayList downloads = MarketBase.loadDownloadLeaderboard();
        ArrayList uploaders = MarketBase.loadUploadLeaderboard();
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            activity.setPageName(activity.tabTitles[0]);
            new UiTask(activity, newest, downloads, uploaders, 0).run();
        });
    }
}
