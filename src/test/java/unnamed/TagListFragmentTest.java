/*
 * Tests the tag tab of MainActivity, the fragment at index 1, after a backend reset. The version
 * and home-tutorial preferences are set before the activity is built, so the home tab's tutorial
 * is already marked done when the screen starts. Each button's result is read as the next started
 * intent, one after another. The grid holds 5 tags both before and after a pull.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.LeaderboardActivity;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;

/** The tag tab: the tag grid opens a tag's apps; leaderboard and search buttons; pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class TagListFragmentTest {

    @Test
    public void tagsOpenTheirAppsAndTheButtonsTheirScreens() throws Exception {
        Backend.reset();
        PrefsHelper.putInt("last_version", 2025101701);
        PrefsHelper.putBoolean("tutorial_home_1", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.selectTab(1);
        TagListFragment tags = (TagListFragment) main.fragments.get(1);
        // Waits for the adapter with all 5 tags and at least one laid-out child, so the holder at
        // position 0 exists.
        await(() -> tags.adapter != null && tags.adapter.getItemCount() == 5 && tags.recyclerView.getChildCount() > 0);

        TagHolder tool = (TagHolder) tags.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("工具", tool.nameView.getText().toString());
        tool.card.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), list.getComponent().getClassName());
        // A tag opens the app list with type 0, keyword "1" and the tag's name (工具) as its title.
        assertEquals(0, list.getIntExtra("type", -1));
        assertEquals("1", list.getStringExtra("keyword"));
        assertEquals("工具", list.getStringExtra("title"));

        main.findViewById(R.id.leaderboard_btn).performClick();
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.search_btn).performClick();
        // The search button shows a dialog fragment; idling the main looper commits it, so the
        // lookup by the "dialog" tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        SearchSelectDialog chooser = (SearchSelectDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        chooser.getView().findViewById(R.id.search_app_btn).performClick();
        assertEquals(AppSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The cached tags stay while a pull reloads them.
        HomeFragmentTest.pull(tags.swipeRefresh);
        await(() -> !tags.swipeRefresh.isRefreshing());
        assertEquals(5, tags.adapter.getItemCount());
        screen.pause().stop(); // ends the home banner's timer
    }
}
