package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;

/** The home tab on a first start with a stored login: tutorial, banners, apps, notice badge, its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** A pull on the list: the spinner shows and the screen's refresh listener runs. */
    public static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void homeShowsBannersAppsAndBadgeAndOpensWhatIsTapped() throws Exception {
        Backend.reset();
        PrefsHelper.putString("token", "seed-token-tester");
        PrefsHelper.putInt("last_version", 2025101701);
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);

        // First run: the overlay shows and the tutorial screen opens.
        assertEquals(View.VISIBLE, home.tutorialView.getVisibility());
        assertEquals(MainTutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        await(() -> home.items.size() > 1 && home.bannerPager.getChildCount() > 0 && home.unreadBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", home.unreadBadge.getText().toString());
        AppCardViewHolder snake = (AppCardViewHolder) home.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("贪吃蛇", snake.name.getText().toString());

        // A tap on the banner in view runs its actions (this one: a dialog).
        View banner = home.bannerPager.getChildAt(0);
        for (int i = 0; i < home.bannerPager.getChildCount(); i++) {
            if (home.bannerPager.getChildAt(i).getLeft() == home.bannerPager.getScrollX()) banner = home.bannerPager.getChildAt(i);
        }
        assertEquals("商店公告", banner.getContentDescription());
        banner.performClick();
        assertEquals("维护通知", shadowOf(main).getNextStartedActivity().getStringExtra("subtitle"));
        // An uninstall of a package that is not installed is skipped; the next action still runs.
        AppUtils.runActions(main, new JSONArray("[{\"action\": \"uninstall\", \"packagename\": \"com.example.absent\"},"
                + " {\"action\": \"toast\", \"content\": \"已清理\"}]"));
        assertEquals("已清理", lastToast());

        snake.card.performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(3, app.getIntExtra("appid", 0));

        main.findViewById(R.id.bell_btn).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.board_btn).performClick();
        assertEquals(PageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pull(home.refreshLayout);
        await(() -> !home.refreshLayout.isRefreshing());
        assertTrue(home.items.size() > 1);

        // The banner moves on by itself (every 5 s).
        int before = home.bannerPager.getCurrentItem();
        for (int i = 0; i < 700 && home.bannerPager.getCurrentItem() == before; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 1, home.bannerPager.getCurrentItem());

        // Leaving the tab ends the tutorial for good.
        main.selectTab(1);
        assertEquals(View.GONE, home.tutorialView.getVisibility());
        assertTrue(PrefsHelper.getBoolean("tutorial_home_1", false));
        screen.pause().stop(); // ends the banner timer
    }
}
