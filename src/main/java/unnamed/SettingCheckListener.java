package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import moye.sine.market.newui.activity.setting.ExperimentalSettingActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.setting.VisionSettingActivity;

/**
 * Kinds 0 to 2 store the checked state as a boolean preference under the String key in target. Any
 * other kind treats target as a Chip and forwards the event.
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
				PrefsUtils.putBoolean(experimentalKey, isChecked);
				break;
			case 1:
				String settingKey = (String) this.target;
				int settingIndex = SettingActivity.DEFAULT_INDEX;
				PrefsUtils.putBoolean(settingKey, isChecked);
				break;
			case 2:
				String visionKey = (String) this.target;
				int visionIndex = VisionSettingActivity.DEFAULT_INDEX;
				PrefsUtils.putBoolean(visionKey, isChecked);
				break;
			default:
				Chip chip = (Chip) this.target;
				chip.getClass();
				android.widget.CompoundButton.OnCheckedChangeListener listener = chip.l;
				// Forwarding happens only when that field is set.
				if (listener != null) {
					listener.onCheckedChanged(button, isChecked);
				}
		}
	}

	/**
	 * target must be a String for kinds 0 to 2 and a Chip otherwise, or the cast throws a
	 * ClassCastException.
	 */
	public SettingCheckListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
}
