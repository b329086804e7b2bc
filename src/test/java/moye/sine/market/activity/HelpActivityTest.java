/*
 * Opens the tutorial screen with no extras, checks its page title and checks that the back button
 * finishes it.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** The old tutorial page: its title and the back button. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsTheTutorialAndGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("教程中心", text(help, R.id.pageName));
        help.findViewById(R.id.back_btn).performClick();
        assertTrue(help.isFinishing());
    }
}
