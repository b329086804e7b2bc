/*
 * Presets pref_ban_back to true and builds SettingActivity, so the first switch must show the
 * stored value. It then clicks each of the three switches and reads the preference each should
 * have written.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The earlier settings screen: each of its three switches shows and stores its preference. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityOldTest {

    @Test
    public void theSwitchesStoreTheirPreferences() {
        PrefsHelper.putBoolean("pref_ban_back", true);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton banBack = screen.findViewById(R.id.ban_back);
        assertTrue(banBack.isChecked());
        banBack.performClick();
        // The default passed is the opposite of the expected value, so the assert holds only if
        // the click really stored false.
        assertFalse(PrefsHelper.getBoolean("pref_ban_back", true));
        screen.findViewById(R.id.auto_delete_package).performClick();
        // Default false: only a stored true passes.
        assertTrue(PrefsHelper.getBoolean("pref_auto_delete_apk", false));
        screen.findViewById(R.id.swipe_to_dismiss).performClick();
        // Default true: one click must have stored false for this switch.
        assertFalse(PrefsHelper.getBoolean("pref_swipe_to_dismiss", true));
    }
}
