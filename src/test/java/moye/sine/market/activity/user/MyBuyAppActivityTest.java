/*
 * Checks the bought-apps list for a logged-in user. One purchase recorded in the backend shows up
 * as a single row. Repeated loadMore calls are checked against the bought-list page request. A
 * second purchase added afterwards appears after a pull to refresh.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.oneLoadForTwoCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import moye.sine.market.newui.activity.reply.ReplyTests;

@RunWith(RobolectricTestRunner.class)
public class MyBuyAppActivityTest {

    @Test
    public void listsTheBoughtAppsAndAPullShowsANewPurchase() throws Exception {
        ReplyTests.loggedIn();
        // The purchase is recorded in the backend before the screen opens, so the first load
        // already includes it.
        Backend.markBought(2, 11);
        MyBuyAppActivity bought = ReplyTests.open(MyBuyAppActivity.class, ReplyTests.intent(MyBuyAppActivity.class));
        await(() -> bought.adapter != null);
        List<String> rows = ReplyTests.rows(bought.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("方块"));
        oneLoadForTwoCalls(bought::loadMore, "GET user/bought?page=");

        Backend.markBought(2, 3);
        ReplyTests.pull(bought.refreshLayout);
        // Waiting for both the second item and the refresh indicator to stop keeps the row read
        // below from catching a half-finished refresh.
        await(() -> bought.items.size() == 2 && !bought.refreshLayout.isRefreshing());
        rows = ReplyTests.rows(bought.recyclerView);
        assertTrue(rows.toString(), rows.toString().contains("贪吃蛇") && rows.toString().contains("方块"));
    }
}
