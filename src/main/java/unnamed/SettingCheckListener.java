package unnamed;

import android.widget.CompoundButton;

import moye.sine.market.newui.activity.setting.ExperimentalSettingActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.setting.VisionSettingActivity;

/**
 * Kinds 0 to 2 store the checked state as a boolean preference under the String key in target.
 */
public final class SettingCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	public final Object target;
	public final int kind;

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (this.kind) {
			case 0:
				String experimentalKey = (String) this.target;
				int experimentalIndex = ExperimentalSettingActivity.DEFAULT_INDEX;
				PrefsHelper.putBoolean(experimentalKey, isChecked);
				break;
			case 1:
				String settingKey = (String) this.target;
				int settingIndex = SettingActivity.DEFAULT_INDEX;
				PrefsHelper.putBoolean(settingKey, isChecked);
				break;
			case 2:
				String visionKey = (String) this.target;
				int visionIndex = VisionSettingActivity.DEFAULT_INDEX;
				PrefsHelper.putBoolean(visionKey, isChecked);
				break;
		}
	}

	/**
	 * target must be a String, or the cast throws a ClassCastException.
	 */
	public SettingCheckListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
}
