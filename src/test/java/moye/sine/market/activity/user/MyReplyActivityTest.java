/*
 * Shows the logged-in user's own comments, with a check on repeated loadMore calls. A pull to
 * refresh then brings in a new comment on app 3, posted through MarketApi, at the top of the list.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.oneLoadForTwoCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class MyReplyActivityTest {

    @Test
    public void listsMyCommentsAndAPullShowsANewOne() throws Exception {
        ReplyTests.loggedIn();
        MyReplyActivity mine = ReplyTests.open(MyReplyActivity.class, ReplyTests.intent(MyReplyActivity.class));
        await(() -> mine.adapter != null);
        String rows = ReplyTests.rows(mine.recyclerView).toString();
        assertTrue(rows, rows.contains("同意，圆屏也正常。") && rows.contains("经典！"));
        oneLoadForTwoCalls(mine::loadMore, "GET reply/mine?page=");

        // A father id of -1 makes this a top-level comment on app 3, and a positive return counts
        // as a successful post.
        assertTrue(MarketApi.sendReply(3, -1, 0, "又玩了一局") > 0);
        ReplyTests.pull(mine.refreshLayout);
        await(() -> mine.items.size() == 3 && !mine.refreshLayout.isRefreshing());
        // The new comment at index 0 means the refreshed list is ordered newest first.
        assertEquals("又玩了一局", mine.items.get(0).content);
    }
}
