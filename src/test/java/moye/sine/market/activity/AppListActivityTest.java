/*
 * Opens the list screen twice through open: once for a tag (type 0, keyword "1") and once for a
 * keyword (type 1, "com.example"). It checks the items the Backend server returns, that a
 * pull-to-refresh keeps the same six items, and that scrolling loads more. Each open waits until
 * the screen's requesting flag clears, so the asserts only run after the first load.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppItem;
import unnamed.HomeFragmentTest;

/** The old tag list (the splash "tag" link's extras): the tag's apps, refresh; a keyword list pages on scroll. */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /**
     * Builds the intent with the type, the keyword and a fixed title extra, runs the activity to
     * resumed with setup, and blocks until requesting is false.
     */
    static AppListActivity open(int type, String keyword) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword).putExtra("title", "工具");
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        await(() -> !list.requesting);
        return list;
    }

    @Test
    public void listsATagRefreshesAndPages() throws Exception {
        Backend.reset();
        AppListActivity tag = open(0, "1");
        assertEquals("工具", text(tag, R.id.pageName));
        assertEquals(6, tag.items.size());
        assertEquals("天气", tag.items.get(1).appName);
        // Six items after the refresh means the reload replaced the list rather than adding to it.
        HomeFragmentTest.pull(tag.swipeRefresh);
        await(() -> !tag.requesting && !tag.swipeRefresh.isRefreshing());
        assertEquals(6, tag.items.size());

        AppListActivity search = open(1, "com.example");
        assertEquals(8, search.items.size());
        // A 100000 px scroll reaches the end of the list, which is what asks for the next batch;
        // the wait then needs both the request finished and more than the first 8 items.
        search.recyclerView.scrollBy(0, 100000);
        await(() -> !search.requesting && search.items.size() > 8);
        // Page 3 is expected once the second batch has arrived.
        assertEquals(3, search.page);
    }
}
