package unnamed;

import android.widget.TextView;

import org.json.JSONObject;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AboutActivity;

/**
 * Update check of the about screen. Mode 0 runs on AsyncExecutor and asks the server (the check
 * of VersionCheckTask); mode 1 shows the answer on the UI thread in place of the "checking" text
 * of app_version, and opens NewVersionActivity for a newer version (a toast says when there is none).
 */
public final class UpdateCheckTask implements Runnable {
    public final AboutActivity activity;
    public final int mode;
    /** The server's version info for mode 1; null when the check failed. */
    public final JSONObject info;

    public UpdateCheckTask(AboutActivity activity, int mode) {
        this(activity, mode, null);
    }

    public UpdateCheckTask(AboutActivity activity, int mode, JSONObject info) {
        this.activity = activity;
        this.mode = mode;
        this.info = info;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new UpdateCheckTask(activity, 1, VersionCheckTask.fetchVersion()));
                break;
            default: {
                if (activity.isFinishing()) return;
                TextView versionText = (TextView) activity.findViewById(R.id.app_version);
                String version = activity.getResources().getString(R.string.app_version) + "  |  ";
                if (info == null) {
                    versionText.setText(version + "检查更新失败");
                } else if (VersionCheckTask.isNewer(activity, info)) {
                    versionText.setText(version + "发现新版本");
                    VersionCheckTask.openNewVersion(activity, info);
                } else {
                    versionText.setText(version + "已是最新版本");
                    MarketBase.showToast(0, activity, "已是最新版本");
                }
                break;
            }
        }
    }
}
