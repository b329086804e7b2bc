/*
 * Checks the display settings screen and how other screens apply those settings. SWITCHES and KEYS
 * are parallel arrays: the switch at index i stores its state under KEYS[i], so both arrays must
 * keep the same order and length. The first test toggles every switch and two radio choices, then
 * reopens the screen. The second builds a DialogActivity with default prefs and then with changed
 * ones, and reads its orientation, theme attributes and back handling. The third uses touch to
 * check press scaling on the back button.
 */
package moye.sine.market.newui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DialogActivity;
import unnamed.PrefsHelper;

import java.time.Duration;

/** The vision settings (settings screen, vision_btn), and the screens honouring the display settings. */
@RunWith(RobolectricTestRunner.class)
public class VisionSettingActivityTest {

    /**
     * Paired by index with KEYS below, so adding a switch means adding its key at the same
     * position.
     */
    private static final int[] SWITCHES = {R.id.low_mode, R.id.low_performance_mode, R.id.overscroll_switch,
            R.id.overscroll_fixa_switch, R.id.scroll_anim_switch, R.id.transition_switch, R.id.transition_reply_switch,
            R.id.transition_user_switch, R.id.image_transition_switch, R.id.anim_press_switch, R.id.anim_activity_switch};
    private static final String[] KEYS = {"pref_low_mode", "pref_low_performance_mode", "pref_overscroll",
            "pref_overscroll_fix_a", "pref_scroll_anim", "pref_transition", "pref_transition_reply",
            "pref_transition_user", "pref_transition_image", "pref_anim_press", "pref_anim_activity"};

    @Test
    public void everySwitchAndBothGroupsAreStoredAndReadBack() {
        VisionSettingActivity screen = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton button = screen.findViewById(SWITCHES[i]);
            before[i] = button.isChecked();
            button.performClick();
            // The pref is read with the pre-click state as its default, so a click that stores
            // nothing fails the check; the key names the failing assertion.
            assertEquals(KEYS[i], !before[i], PrefsHelper.getBoolean(KEYS[i], before[i]));
        }
        screen.findViewById(R.id.page_anim_flip).performClick();
        screen.findViewById(R.id.page_banner_stack).performClick();
        // The flip page animation and the stack banner style are stored as ints 3 and 2; the -1
        // default catches a missing write.
        assertEquals(3, PrefsHelper.getInt("pref_page_anim", -1));
        assertEquals(2, PrefsHelper.getInt("pref_banner_anim", -1));

        VisionSettingActivity again = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(KEYS[i], !before[i], ((CompoundButton) again.findViewById(SWITCHES[i])).isChecked());
        }
        assertTrue(((CompoundButton) again.findViewById(R.id.page_anim_flip)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.page_anim_none)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.page_banner_stack)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.page_banner_alpha)).isChecked());
    }

    /**
     * Resolves a theme attribute and follows references, so data holds boolean values and
     * resourceId holds style references.
     */
    private static TypedValue attr(DialogActivity screen, int attr) {
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    @Test
    public void screensHonourOrientationSwipeAnimationAndBanBack() {
        DialogActivity plain = Robolectric.buildActivity(DialogActivity.class,
                new android.content.Intent().putExtra("content", "x")).setup().get();
        // Defaults with no prefs set: portrait, swipe-to-dismiss on, the platform activity
        // animation, and back closes the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, plain.getRequestedOrientation());
        assertTrue(attr(plain, android.R.attr.windowSwipeToDismiss).data != 0);
        assertEquals(android.R.style.Animation_Activity, attr(plain, android.R.attr.windowAnimationStyle).resourceId);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        PrefsHelper.putString("pref_screen_orientation", "landscape");
        PrefsHelper.putBoolean("pref_swipe_to_dismiss", false);
        PrefsHelper.putBoolean("pref_anim_activity", false);
        PrefsHelper.putBoolean("pref_ban_back", true);
        DialogActivity set = Robolectric.buildActivity(DialogActivity.class,
                new android.content.Intent().putExtra("content", "x")).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, set.getRequestedOrientation());
        assertEquals(0, attr(set, android.R.attr.windowSwipeToDismiss).data);
        assertEquals(0, attr(set, android.R.attr.windowAnimationStyle).resourceId);
        // With back banned the back press is ignored, but the screen's own close button still
        // finishes it.
        set.onBackPressed();
        assertFalse(set.isFinishing());
        set.findViewById(R.id.close_btn).performClick();
        assertTrue(set.isFinishing());
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        // Idling the main looper for 300 ms lets any posted scale animation run to its end before
        // scaleX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pressFeedbackShrinksAPressedButtonOnlyWithThePressSwitchOn() {
        VisionSettingActivity screen = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        View back = screen.findViewById(R.id.back_btn);
        touch(back, MotionEvent.ACTION_DOWN);
        assertEquals(0.92f, back.getScaleX(), 0.001f);
        touch(back, MotionEvent.ACTION_CANCEL);
        assertEquals(1f, back.getScaleX(), 0.001f);

        // Turning the press switch off stops the shrink, but the back button's click must still
        // arrive and finish the screen.
        screen.findViewById(R.id.anim_press_switch).performClick();
        touch(back, MotionEvent.ACTION_DOWN);
        assertEquals(1f, back.getScaleX(), 0.001f);
        touch(back, MotionEvent.ACTION_UP);
        assertTrue(screen.isFinishing()); // the click still arrives
    }
}
