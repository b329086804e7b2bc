/*
 * Shows the seeded user's own review, deletes it through its row button and a confirmation dialog,
 * then checks the screen and the server. After deletion, the screen's items are empty and the
 * empty tip is visible. The server confirms it too: MarketApi.loadMyReviews for page 1 returns
 * nothing.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.row;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;
import unnamed.Review;

/** "我的评价" (Mine tab menu): one's own reviews; one is deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyReviewListActivityTest {

    @Test
    public void showsTheUsersReviewAndDeletesItAfterConfirming() throws Exception {
        ReplyTests.loggedIn();
        MyReviewListActivity screen = ReplyTests.open(MyReviewListActivity.class, intent(MyReviewListActivity.class));
        await(() -> screen.task != null && !screen.loading);
        String shown = rows(screen.recyclerView).get(0);
        // Each expected piece ends in "|", so it must match the end of one text in the string that
        // rows() builds for the row, not just any substring.
        assertTrue(shown, shown.contains("好玩，就是有点难。|") && shown.contains("版本 2.0|"));

        row(screen.recyclerView, 0).findViewById(R.id.delete_btn).performClick();
        ReplyTests.confirm(screen);
        // Deletion runs after the confirm dialog and is asynchronous, so the test waits for the
        // "删除成功" toast before checking the list.
        await(() -> "删除成功".equals(lastToast()));
        assertTrue(screen.items.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tip).getVisibility());
        ArrayList<Review> held = new ArrayList<>();
        // loadMyReviews is called with page 1 and an empty list to fill, and its returned list
        // must be empty.
        assertTrue(MarketApi.loadMyReviews(1, held).isEmpty());
    }
}
