/*
 * Writes a switch's state into a shared JSON settings object as pub_favourite (1 when on, 0 when
 * off). It then hands the whole object to a background PrivacyTask.
 */
package unnamed;

import android.widget.CompoundButton;

import moye.sine.market.newui.activity.user.PrivacySettingActivity;

import org.json.JSONObject;

public final class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingActivity activity;
    public final JSONObject settings;

    public PrivacyToggleListener(PrivacySettingActivity activity, JSONObject settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

        try {
            settings.put("pub_favourite", isChecked ? 1 : 0);
            AsyncExecutor.execute(new PrivacyTask(activity, settings, 1));
        } catch (Exception e) {
            ToastHelper.show(0, activity, "拉取失败");
            e.printStackTrace();
        }
    }
}
