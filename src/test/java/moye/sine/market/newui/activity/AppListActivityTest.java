/*
 * Opens the app list screen through a shared helper that passes type, keyword and title extras and
 * waits until the first load stops. Type 0 with keyword "1" lists a tag's six apps. Their cards
 * open either the app screen or, for an app with two versions, the version picker dialog, and a
 * pull to refresh reloads the same six. Type 1 with a keyword pages on scroll until the end flag
 * is set. A tag keyword that is not a number shows the load error toast and the empty tip.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import unnamed.AppCardViewHolder;
import unnamed.AppItem;
import unnamed.AppVersionListFragment;
import unnamed.HomeFragmentTest;
import unnamed.PrefsHelper;

/** App lists: a tag's apps (the tag grid's extras), a keyword's apps paged on scroll, refresh, a bad tag link. */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /**
     * Returns only after isLoading clears, so each caller already has the first page in items when
     * it starts asserting.
     */
    static AppListActivity open(int type, String keyword, String title) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword).putExtra("title", title);
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        await(() -> !list.isLoading);
        return list;
    }

    @Test
    public void aTagListsItsAppsAndOpensOne() throws Exception {
        Backend.reset();
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        AppListActivity list = open(0, "1", "工具");
        assertEquals(6, list.items.size());
        // Items are cast to AppItem, so for a tag the entries at these positions are app entries.
        assertEquals("天气", ((AppItem) list.items.get(1)).appName);

        // findViewHolderForAdapterPosition only finds a holder for a laid-out row, which is why
        // this runs after the first load.
        AppCardViewHolder weather = (AppCardViewHolder) list.recyclerView.findViewHolderForAdapterPosition(1);
        // The icon arrives, then the badges (version, type) replace "加载中...".
        await(() -> weather.iconView.getDrawable() != null && weather.info.getText().toString().contains("2.2"));
        weather.card.performClick();
        Intent app = shadowOf(list).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        // The weather app at position 1 carries appid 8 in the backend data.
        assertEquals(8, app.getIntExtra("appid", 0));

        // An app with several versions opens the version picker instead.
        ((AppCardViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).card.performClick();
        // The dialog is found by its "dialog" tag, and the wait also requires both versions loaded
        // into it.
        await(() -> list.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AppVersionListFragment
                && ((AppVersionListFragment) list.getSupportFragmentManager().findFragmentByTag("dialog")).versions.size() == 2);

        HomeFragmentTest.pull(list.swipeRefreshLayout);
        await(() -> !list.swipeRefreshLayout.isRefreshing());
        // The refresh replaces the list instead of appending, so the count stays at 6.
        assertEquals(6, list.items.size());
    }

    @Test
    public void aKeywordListLoadsTheNextPageOnScrollUntilTheEnd() throws Exception {
        Backend.reset();
        AppListActivity list = open(1, "com.example", "搜索");
        assertEquals(8, list.items.size());
        // Scrolling by a very large amount reaches the bottom of the list, which is what requests
        // the next page.
        list.recyclerView.scrollBy(0, 100000);
        await(() -> !list.isLoading && list.items.size() > 8);
        int all = list.items.size();
        list.recyclerView.scrollBy(0, 100000);
        // After the second scroll isEnd turns true, and the unchanged count shows the final load
        // added nothing.
        await(() -> list.isEnd && !list.isLoading);
        assertEquals(all, list.items.size());
    }

    @Test
    public void aTagLinkWithoutANumberShowsTheLoadError() throws Exception {
        // The keyword "tools" cannot be read as a tag number, so the first load fails.
        AppListActivity list = open(0, "tools", "");
        assertEquals("加载时出错", lastToast());
        assertEquals(View.VISIBLE, list.emptyTip.getVisibility());
    }
}
