/*
 * Tests the search screen, whose list keeps the search bar row at position 0 and counts it in
 * items. So 1 item means only the bar, 9 means the bar plus a first page of eight results, and 2
 * means the bar plus one result. The test searches, scrolls to load another page, searches again,
 * and then fires two searches back to back to check that only the second's results stay. Finally
 * it opens a result and checks the intent that click starts.
 */
package moye.sine.market.newui.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import unnamed.AppCardViewHolder;
import unnamed.PrefsHelper;
import unnamed.SearchBarViewHolder;

/** App search (the tag tab's search chooser): the bar row searches, results page on scroll, a result opens. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchActivityTest {

    @Test
    public void searchesByKeywordPagesAndOpensAResult() throws Exception {
        Backend.reset();
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        // The bar row is bound only after the first layout, so the test waits for its holder.
        await(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        SearchBarViewHolder bar = (SearchBarViewHolder) search.recyclerView.findViewHolderForAdapterPosition(0);

        bar.searchView.performClick();
        assertEquals("不能为空", lastToast());
        // An empty query only toasts; the list still holds just the bar row.
        assertEquals(1, search.items.size());

        bar.searchInput.setText("com.example");
        bar.searchView.performClick();
        // inFlight must be clear too, so the count is read only after the request has finished.
        await(() -> !search.inFlight && search.items.size() == 9);
        // Scrolling far past the end reaches the last row, which asks for the next page; the count
        // must then pass 9.
        search.recyclerView.scrollBy(0, 100000);
        await(() -> !search.inFlight && search.items.size() > 9);

        bar.searchInput.setText("蛇");
        bar.searchView.performClick();
        // The child count is awaited as well, so the holder at position 1 is bound before it is
        // read.
        await(() -> !search.inFlight && search.items.size() == 2 && search.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, search.emptyTip.getVisibility());
        AppCardViewHolder snake = (AppCardViewHolder) search.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("贪吃蛇", snake.name.getText().toString());

        // A new search while one is in flight is sent, and only its results are listed.
        bar.searchInput.setText("com.example");
        bar.searchView.performClick();
        bar.searchInput.setText("蛇");
        bar.searchView.performClick();
        await(() -> !search.inFlight && search.recyclerView.getChildCount() == 2);
        // If the first search's late results were listed, the count would be 9; 2 shows only the
        // second search's results.
        assertEquals(2, search.items.size());
        snake = (AppCardViewHolder) search.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("贪吃蛇", snake.name.getText().toString());
        snake.card.performClick();
        Intent app = shadowOf(search).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        // 3 is the seeded id of the snake game.
        assertEquals(3, app.getIntExtra("appid", 0));
    }
}
