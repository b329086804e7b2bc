package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import moye.sine.market.newui.activity.setting.SettingActivity;

/**
 * Result of the folder pickers of the settings screen: mode 0 the download folder, mode 1 the
 * image folder. The chosen folder's path is shown in its field and stored.
 */
public final class SettingResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SettingActivity activity;
    public final int mode;

    public SettingResultCallback(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null)
            return;
        String path = treeUriToPath(result.getData().getData());
        if (path == null) {
            MarketBase.showToast(0, activity, "无法识别所选目录，请手动输入路径");
            return;
        }
        EditText edit = mode == 0 ? activity.downloadPathEdit : activity.imagePathEdit;
        edit.setText(path);
        PrefsHelper.putString(mode == 0 ? "pref_download_path" : "pref_image_path", path);
        MarketBase.showToast(0, activity, "保存成功");
    }

    /**
     * A storage tree uri as a file path: "primary:Download/A" gives the external storage
     * directory plus "/Download/A", "1234-ABCD:Music" gives "/storage/1234-ABCD/Music". Other
     * providers give null.
     */
    public static String treeUriToPath(Uri uri) {
        try {
            if (!"com.android.externalstorage.documents".equals(uri.getAuthority())) return null;
            String id = DocumentsContract.getTreeDocumentId(uri);
            int colon = id.indexOf(':');
            if (colon < 0) return null;
            String volume = id.substring(0, colon);
            String rest = id.substring(colon + 1);
            String root = "primary".equalsIgnoreCase(volume)
                    ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volume;
            return rest.isEmpty() ? root : root + "/" + rest;
        } catch (Exception e) {
            return null;
        }
    }
}
