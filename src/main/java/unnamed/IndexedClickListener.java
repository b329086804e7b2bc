package unnamed;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import moye.sine.market.newui.activity.app.AppUpdateListActivity;

/**
 * Edits the update ignore list (pref "data_appupdate_ignore", a JSON array of {app_name,
 * package_name, version_code, version_name}). 0: an ignored-app card of AppUpdateListActivity
 * (owner) removes entry index of array. 1: AppOptionsFragment (owner) ignores its app's version,
 * index is its row in the update list.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final int code;
    public final Object owner;
    public final JSONArray array;

    public IndexedClickListener(int index, int code, Object owner, JSONArray array) {
        this.index = index;
        this.code = code;
        this.owner = owner;
        this.array = array;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0: {
                AppUpdateListActivity activity = (AppUpdateListActivity) owner;
                array.remove(index);
                PrefsHelper.putString("data_appupdate_ignore", array.toString());
                activity.loadIgnoredApps();
                activity.refresh();
                return;
            }
            default: {
                AppOptionsFragment fragment = (AppOptionsFragment) owner;
                AppItem app = fragment.appInfo;
                try {
                    JSONArray ignored = new JSONArray(PrefsHelper.getString("data_appupdate_ignore", "[]"));
                    JSONObject entry = new JSONObject();
                    entry.put("app_name", app.appName);
                    entry.put("package_name", app.packageName);
                    entry.put("version_code", app.versionCode);
                    entry.put("version_name", app.versionName);
                    ignored.put(entry);
                    PrefsHelper.putString("data_appupdate_ignore", ignored.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Removes the row, then reloads the ignore cards and the list.
                fragment.adapter.removeApp(app, index);
                fragment.dismiss();
            }
        }
    }
}
