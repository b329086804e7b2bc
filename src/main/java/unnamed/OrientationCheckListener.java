package unnamed;

import android.widget.RadioGroup;

import moye.sine.market.R;
import moye.sine.market.newui.activity.setting.SettingActivity;

/**
 * Screen orientation choice of the settings screen. Stores "portrait", "landscape" or "auto" under
 * pref_screen_orientation, which every screen reads when it is created.
 */
public final class OrientationCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingActivity activity;

    public OrientationCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value;
        if (checkedId == R.id.orientation_landscape) value = "landscape";
        else if (checkedId == R.id.orientation_auto) value = "auto";
        else value = "portrait";
        PrefsHelper.putString("pref_screen_orientation", value);
    }
}
