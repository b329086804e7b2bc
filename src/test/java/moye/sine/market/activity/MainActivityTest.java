/*
 * Seeds the Backend server with a self-version of code 2099010100 and name 2.0, then builds the
 * main screen. It checks that the pager holds home, tag-list and mine fragments in that order and
 * that tab_2 moves to item 2. It then waits for the update check to start NewVersionActivity with
 * version_name 2.0, and tears the controller down.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.NewVersionActivity;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.TagListFragment;

/** The old main screen (the old splash's default): home, tags and mine tabs under its titles; a newer version is offered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void threeTabsAndTheUpdateCheck() throws Exception {
        Backend.reset();
        // The test expects the screen to treat this version code as newer than its own and offer
        // the update.
        Backend.setSelfVersion("{\"version_code\": 2099010100, \"version_name\": \"2.0\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // The adapter count and the fragments list are checked separately: three pages, and the
        // type of each in order.
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertTrue(main.fragments.get(0) instanceof HomeFragment);
        assertTrue(main.fragments.get(1) instanceof TagListFragment);
        assertTrue(main.fragments.get(2) instanceof MineFragment);
        assertEquals("应用分类", text(main, R.id.tab_1));
        main.findViewById(R.id.tab_2).performClick();
        // tab_2 selects the third page, index 2.
        assertEquals(2, main.viewPager.getCurrentItem());

        // A one-slot array lets the lambda keep the intent it polled; each poll takes one started
        // intent off the queue, so other starts are skipped until the NewVersionActivity one
        // appears.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && new ComponentName(main, NewVersionActivity.class).equals(next[0].getComponent()));
        assertEquals("2.0", next[0].getStringExtra("version_name"));
        controller.pause().stop().destroy();
    }
}
