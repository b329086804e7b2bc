package unnamed;

import android.widget.CompoundButton;

/**
 * Kinds 0 to 2 store the checked state as a boolean preference under the String key in target.
 */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final Object target;
	public final int kind;

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (this.kind) {
			case 0:
				String experimentalKey = (String) this.target;
				PrefsHelper.putBoolean(experimentalKey, isChecked);
				break;
			case 1:
				String settingKey = (String) this.target;
				PrefsHelper.putBoolean(settingKey, isChecked);
				break;
			case 2:
				String visionKey = (String) this.target;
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
