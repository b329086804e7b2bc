package unnamed;

import moye.sine.market.newui.activity.ReportActivity;

/**
 * Loads what ReportActivity reports, off the UI thread, and hands it to TaskRunnable 8 (0: the
 * user), 9 (1: the reply) or 7 (2: the app) to show. Mode 6 runs on the UI thread after a failed
 * load and closes the screen.
 */
public final class ReportTask implements Runnable {
    public final ReportActivity activity;
    public final int mode;

    public ReportTask(ReportActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            Object target;
            int show;
            switch (mode) {
                case 0:
                    target = MarketApi.getUserInfoById(activity.userId);
                    show = 8;
                    break;
                case 1:
                    target = MarketApi.getReply(activity.replyId);
                    show = 9;
                    break;
                case 2:
                    target = MarketApi.getAppDetail(activity.appId);
                    show = 7;
                    break;
                default:
                    activity.finish();
                    return;
            }
            // The API calls return null when the request fails.
            if (target == null) throw new IllegalStateException("no data");
            activity.runOnUiThread(new TaskRunnable(show, activity, target));
        } catch (Exception e) {
            activity.onLoadError(e);
        }
    }
}
