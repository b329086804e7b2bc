/*
 * Searches com.example with the icon button and expects 8 results, then more after scrolling to
 * the end. It checks loadMore against the keyword's page request. It then searches by an Enter key
 * press and expects only the weather app, and finally pulls to refresh and expects that same
 * single result with page at 2.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.oneLoadForTwoCalls;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.R;
import unnamed.HomeFragmentTest;

/** The old search: the button and the Enter key search, scrolling loads the next page, a pull searches again. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesByButtonAndEnterPagesAndRefreshes() throws Exception {
        Backend.reset();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View progress = search.findViewById(R.id.progress);
        search.searchInput.setText("com.example");
        search.findViewById(R.id.edittext_icon).performClick();
        // Progress turning GONE marks a finished request; the size check makes sure these are the
        // new results.
        await(() -> progress.getVisibility() == View.GONE && search.results.size() == 8);
        search.recyclerView.scrollBy(0, 100000);
        await(() -> progress.getVisibility() == View.GONE && search.results.size() > 8);
        // The shared two-call check is run against requests for this keyword's pages; the progress
        // wait after it lets any started request finish before the next search.
        oneLoadForTwoCalls(search::loadMore, "GET app/list?keyword=com.example&page=");
        await(() -> progress.getVisibility() == View.GONE);

        search.searchInput.setText("天气");
        // Both the down and the up event are sent, as a real key press would send them.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The wait also needs keyword to equal the new text, so results left from the previous
        // search cannot satisfy it.
        await(() -> progress.getVisibility() == View.GONE && search.keyword.equals("天气") && search.results.size() == 1);
        assertEquals("com.example.weather", search.results.get(0).packageName);

        HomeFragmentTest.pull(search.swipeRefresh);
        await(() -> !search.swipeRefresh.isRefreshing());
        assertEquals(1, search.results.size());
        // The refresh searches the same keyword again: one result remains and page reads 2.
        assertEquals(2, search.page);
    }
}
