/*
 * Walks the three-page tutorial. Each tap on next moves one page and updates the page tip; the
 * button is then disabled while a seconds countdown shows in its label, and is enabled again with
 * its normal label. The last tap, on the third page, finishes the activity.
 */
package moye.sine.market.newui.activity.tutorial;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** The main tutorial (opened by the home tab on first run): three pages, a short wait on each new one, then close. */
@RunWith(RobolectricTestRunner.class)
public class MainTutorialActivityTest {

    @Test
    public void nextWalksThePagesAfterTheirCountdownAndCloses() throws Exception {
        MainTutorialActivity tutorial = Robolectric.buildActivity(MainTutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        View next = tutorial.findViewById(R.id.next_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 / 3", text(tutorial, R.id.tip_text));

        for (int page = 2; page <= 3; page++) {
            next.performClick();
            assertEquals(page - 1, pager.getCurrentItem());
            assertEquals(page + " / 3", text(tutorial, R.id.tip_text));
            // The countdown is timed, so the test first polls for the button to be disabled and
            // then for it to be enabled again.
            await(() -> !next.isEnabled());
            // While disabled, the label is a single digit of seconds in parentheses.
            assertTrue(text(tutorial, R.id.next_text).matches("\\(\\ds\\)"));
            await(() -> next.isEnabled());
            assertEquals("下一步", text(tutorial, R.id.next_text));
        }
        assertFalse(tutorial.isFinishing());
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }
}
