/*
 * Logs in as the seeded tester through the token pref, opens the notice screen and waits for two
 * rows, the first titled with the unread prefix. It runs loadMore through the shared helper for
 * the notice list request, then pulls to refresh and expects the same two notices, the first now
 * without the prefix.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.oneLoadForTwoCalls;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import unnamed.CardViewHolder;
import unnamed.HomeFragmentTest;
import unnamed.PrefsHelper;

/** The old notice centre: the tester's notices, unread marked; a pull reloads them, now read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void listsNoticesAndRefreshes() throws Exception {
        Backend.reset();
        PrefsHelper.putString("token", "seed-token-tester");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Both conditions are needed: loading must be over and both rows laid out before a holder
        // is read.
        await(() -> !notices.loading && notices.recyclerView.getChildCount() == 2);
        assertEquals("[未读]欢迎", ((CardViewHolder) notices.recyclerView.findViewHolderForAdapterPosition(0)).titleView.getText().toString());
        // Runs loadMore through the shared two-call check against requests that begin with GET
        // notice/list?page=.
        oneLoadForTwoCalls(notices::loadMore, "GET notice/list?page=");

        HomeFragmentTest.pull(notices.swipeRefresh);
        await(() -> !notices.swipeRefresh.isRefreshing() && notices.recyclerView.getChildCount() == 2);
        // Two items after the pull means the reload replaced the list rather than appending to it.
        assertEquals(2, notices.items.size());
        assertEquals("欢迎", ((CardViewHolder) notices.recyclerView.findViewHolderForAdapterPosition(0)).titleView.getText().toString());
    }
}
