/*
 * Shows the logged-in user's coin balance and history. It checks the balance text and three
 * history rows, with the latest spend first and the sign-up reward last. One more page load then
 * comes back empty and ends the paging without changing the item count.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;

@RunWith(RobolectricTestRunner.class)
public class UserCoinActivityTest {

    @Test
    public void showsTheBalanceAndTheHistoryNewestFirst() throws Exception {
        ReplyTests.loggedIn();
        UserCoinActivity coins = ReplyTests.open(UserCoinActivity.class, ReplyTests.intent(UserCoinActivity.class));
        // The balance text is filled apart from the list, so the wait also needs it non-empty
        // before the assertions read it.
        await(() -> coins.adapter != null && !coins.loading && !text(coins, R.id.coin_text).isEmpty());
        assertEquals("金币余额：100", text(coins, R.id.coin_text));
        List<String> rows = ReplyTests.rows(coins.recyclerView);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("-10 金币") && rows.get(0).contains("兑换头像框"));
        assertTrue(rows.get(2), rows.get(2).contains("+50 金币") && rows.get(2).contains("注册奖励"));

        // The next page is empty: the paging ends.
        coins.loadMore();
        await(() -> coins.noMoreData && !coins.loading);
        // The count stays at 3, so the empty page adds nothing and only sets noMoreData.
        assertEquals(3, coins.items.size());
    }
}
