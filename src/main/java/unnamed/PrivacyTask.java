package unnamed;

import android.widget.CompoundButton;

import org.json.JSONObject;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.PrivacySettingActivity;

/**
 * Mode 0, on the UI thread: shows the loaded privacy settings (null when the load failed) on the
 * switch and lets it save changes. Mode 1, off the UI thread: saves them (POST user/privacy).
 */
public final class PrivacyTask implements Runnable {
    public final PrivacySettingActivity activity;
    public final JSONObject settings;
    public final int mode;

    public PrivacyTask(PrivacySettingActivity activity, JSONObject settings, int mode) {
        this.activity = activity;
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            if (settings == null) {
                MarketBase.showToast(0, activity, "拉取失败");
                return;
            }
            CompoundButton toggle = activity.findViewById(R.id.privacy_switch);
            toggle.setChecked(settings.optInt("pub_favourite") == 1);
            toggle.setOnCheckedChangeListener(new PrivacyToggleListener(activity, settings));
            return;
        }
        ApiResponse response = MarketApi.postRequest("user/privacy", "pub_favourite=" + settings.optInt("pub_favourite"));
        if (response.success) {
            MarketBase.showToast(1, activity, "保存成功");
        } else {
            MarketBase.showToast(0, activity, "保存失败");
        }
    }
}
