/*
 * Sets a tutorial flag, opens settings and picks the second API line, which is saved at once as
 * api_chosen 1. It resets the tutorial, which removes the flag key, enters a scale of 1.5 and
 * toggles ban-back and swipe-to-dismiss. The toggles only reach the prefs when the controller
 * passes pause, stop and destroy, after which the saved toast, the scale and both switches are
 * checked.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The old settings: scale, switches and API line saved on leaving; reset tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void changesAreSavedOnLeaving() {
        PrefsHelper.putBoolean("tutorial_home_1", true);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        RadioGroup lines = screen.findViewById(R.id.api_choose);
        // Two children means two API lines are offered; index 1 is the second.
        assertEquals(2, lines.getChildCount());
        lines.getChildAt(1).performClick();
        // The API line is written as soon as it is clicked, unlike the other settings.
        assertEquals(1, PrefsHelper.getInt("api_chosen", 0));

        screen.findViewById(R.id.reset_tutorial).performClick();
        // The tutorial key is removed, not set to false, so contains() is the check.
        assertFalse(PrefsHelper.getPrefs().contains("tutorial_home_1"));
        assertEquals("教程已重置", lastToast());

        ((EditText) screen.findViewById(R.id.ui_scale_input)).setText("1.5");
        screen.findViewById(R.id.ban_back).performClick();
        screen.findViewById(R.id.swipe_to_dismiss).performClick();
        // Right after the click the pref is still false, which shows the switches are held in the
        // screen until it is left.
        assertFalse(PrefsHelper.getBoolean("pref_ban_back", false));
        controller.pause().stop().destroy();
        assertEquals("设置已保存", lastToast());
        // The text 1.5 ends up as a float under ui_scale, so it is parsed when the screen saves.
        assertEquals(1.5f, PrefsHelper.getPrefs().getFloat("ui_scale", 1f), 0f);
        assertTrue(PrefsHelper.getBoolean("pref_ban_back", false));
        assertFalse(PrefsHelper.getBoolean("pref_swipe_to_dismiss", true));
    }
}
