package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.newui.activity.setting.ExperimentalSettingActivity;

/**
 * Close and back buttons of the screens; code picks the action, owner is the screen (or dialog
 * fragment) it acts on.
 */
public final class RootClickListener implements View.OnClickListener {

    public final int code;
    public final Object owner;

    public RootClickListener(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 3: {
                // Declining the agreement: the caller sees no confirmation and closes.
                Activity activity = (Activity) owner;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            }
            case 4:
            case 6:
            case 7:
            case 9:
                // On-screen back buttons go back even while the back key is banned.
                ((TopBarActivity) owner).onBackPressedDefault();
                break;
            case 13: {
                ExperimentalSettingActivity activity = (ExperimentalSettingActivity) owner;
                EditText edit = activity.chunkNumberEdit;
                int chunks;
                try {
                    chunks = Integer.parseInt(edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    chunks = 0;
                }
                // The downloads keep at most 3 chunks (DownloadActivity's per-chunk counters).
                if (chunks < 1 || chunks > 3) {
                    MarketBase.showToast(2, activity, "请输入 1 到 3 之间的数值");
                    return;
                }
                PrefsHelper.putInt("pref_download_chunk_number", chunks);
                MarketBase.showToast(1, activity, "已保存");
                break;
            }
            case 15:
                ((DialogFragment) owner).dismiss();
                break;
            default:
                // 8, 10, 11, 12: close buttons.
                ((Activity) owner).finish();
                break;
        }
    }
}
