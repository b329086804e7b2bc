package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import org.json.JSONObject;

import moye.sine.market.newui.activity.NewVersionActivity;

/**
 * Self-update check (GET app/version: data {version_code, version_name, update_time, update_log,
 * url, filename}): a version_code above the installed one opens NewVersionActivity. With
 * notifyLatest set, "no update" is toasted too; a failed check stays silent.
 */
public final class VersionCheckTask implements Runnable {
    public final Activity activity;
    public final boolean notifyLatest;
    public final int code;

    public VersionCheckTask(Activity activity, boolean notifyLatest, int code) {
        this.activity = activity;
        this.notifyLatest = notifyLatest;
        this.code = code;
    }

    @Override
    public void run() {
        JSONObject info = fetchVersion();
        if (info == null) return;
        if (!isNewer(activity, info)) {
            if (notifyLatest) MarketBase.showToast(0, activity, "已是最新版本");
            return;
        }
        activity.runOnUiThread(() -> openNewVersion(activity, info));
    }

    /** The server's version info (off the UI thread), or null when the check failed. */
    public static JSONObject fetchVersion() {
        try {
            ApiResponse response = MarketApi.requestGet("app/version");
            JSONObject json = response.json;
            if (!response.success || json == null || json.isNull("data")) return null;
            return json.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when info names a version_code above the installed one. */
    public static boolean isNewer(Context context, JSONObject info) {
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.optLong("version_code", 0) > PackageInfoCompat.getLongVersionCode(installed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens NewVersionActivity for info (UI thread). */
    public static void openNewVersion(Activity activity, JSONObject info) {
        if (activity.isFinishing()) return;
        Intent intent = new Intent(activity, NewVersionActivity.class);
        intent.putExtra("version_name", info.optString("version_name", ""));
        intent.putExtra("update_time", info.optLong("update_time", 0));
        intent.putExtra("update_log", info.optString("update_log", ""));
        intent.putExtra("url", info.optString("url", ""));
        intent.putExtra("filename", info.optString("filename", ""));
        activity.startActivity(intent);
    }
}
